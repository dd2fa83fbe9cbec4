/*
 * On a long press at full zoom, flags the parent pager as long-pressed and starts a 250 ms zoom to
 * 90% of maxScale. ZoomBackCallback then zooms back, and DragModeCallback puts the group into
 * DRAG, so TouchListener2 can pan the image.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.View;

import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

class LongPressListener implements View.OnLongClickListener {

	final ImageViewGroup		group;

	LongPressListener(ImageViewGroup group) {
		super();
		this.group = group;
	}

	@Override
	public boolean onLongClick(View v) {
		Logger.logDebug(ImageViewGroup.logTag, "onLongClick");
		if (!(group.imageView.getDrawable() instanceof PlaceholderDrawable) && group.scale == group.maxScale) {
			try {
				ImageViewPager parent = ((ImageViewPager) group.getParent());
				// The pager flag keeps the bounce from restarting while a long press is active;
				// TouchListener2 clears it on finger up.
				if (parent != null && !parent.isLongPress()) {
					parent.setmLongPress(true);
					ZoomAnimator2 zoom = new ZoomAnimator2(group, group.maxScale, (float) (group.maxScale * 0.9), false, new ZoomBackCallback(this), 250f);
					group.postOnAnimationCompat(zoom);
				}
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
		// Always consumed, even when nothing was done.
		return true;
	}
}
