/*
 * Turns detector gestures into group actions. A double tap zooms between the two scale limits, but
 * it is ignored on a placeholder image or outside the NONE state. A long press and a single tap
 * become the view's own long-click and click.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

class GestureHandler extends GestureDetector.SimpleOnGestureListener {

	final ImageViewGroup	group;

	GestureHandler(ImageViewGroup group) {
		this.group = group;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean consumed = false;
		if (group.state == TouchState2.NONE && !(group.imageView.getDrawable() instanceof PlaceholderDrawable)) {
			// Toggle target: at exactly minScale it zooms to maxScale; at any other scale,
			// including one in between, it returns to minScale.
			float size = group.scale == group.minScale ? group.maxScale : group.minScale; 
			// The animator sets the state to ANIMATE_ZOOM itself, so further double taps are
			// ignored until it ends.
			ZoomAnimator2 zoom = new ZoomAnimator2(group, group.scale, size, false);
			group.postOnAnimationCompat(zoom);
			consumed = true;
			
			if (size == group.minScale) {
			}
		}
		return consumed;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		group.performLongClick();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return group.performClick();
	}
}
