/*
 * Main touch entry for the group. At minimum scale, touches in the top 45dp strip go to the title
 * view. All other touches feed the scale and gesture detectors and then drive dragging: DOWN
 * records the point and stops any fling, MOVE pans only while the parent pager reports a long
 * press, and UP ends the long press and starts a fling. The image matrix is reapplied after every
 * event.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

class TouchListener2 implements View.OnTouchListener {

	final ImageViewGroup	group;

	TouchListener2(ImageViewGroup group) {
		super();
		this.group = group;
		lastPoint = new PointF();
		downPoint = new PointF();
	}

	/**
	 * lastPoint is the previous MOVE position, used for per-event deltas; downPoint is where the
	 * gesture began.
	 */
	private PointF	lastPoint;
	private PointF	downPoint;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (group.scale == group.minScale && event.getY() <= ImageViewGroup.dpToPx(group.viewContext, 45f) && group.titleView != null) {
			group.titleView.dispatchTouchEvent(event);
		} else {
			// Both detectors see every event before the switch, so ScaleHandler and GestureHandler
			// may change group.state first.
			group.scaleDetector.onTouchEvent(event);
			group.gestureDetector.onTouchEvent(event);
			PointF curr = new PointF(event.getX(), event.getY());

			if (group.state == TouchState2.NONE || group.state == TouchState2.DRAG || group.state == TouchState2.FLING) {
				if (!(group.imageView.getDrawable() instanceof PlaceholderDrawable)) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastPoint.set(curr);
						downPoint.set(curr);
						if (group.flingRunnable != null) {
							group.flingRunnable.cancel();
						}
						group.setmState(TouchState2.DRAG);
						break;
					case MotionEvent.ACTION_MOVE:
						if (group.state == TouchState2.DRAG) {
							Logger.logDebug(ImageViewGroup.logTag, "onDrag");
							try {
								ImageViewPager parent = ((ImageViewPager) group.getParent());
								if (parent != null && parent.isLongPress()) {
									// Deltas come from the last processed point, so each MOVE pans
									// by the finger's motion since the previous one.
									float deltaX = curr.x - lastPoint.x;
									float deltaY = curr.y - lastPoint.y;
									float scaleWidth = group.getScaledWidth();
									float scaleHeight = group.getScaledHeight();
									float fixX = group.clampOffset(deltaX, group.viewWidth, scaleWidth);
									float fixY = group.clampOffset(deltaY, group.viewHeight, scaleHeight);
									group.matrix.postTranslate(fixX, fixY);
									group.correctTranslation();
									lastPoint.set(curr.x, curr.y);
								}
							} catch (ClassCastException e) {
								e.printStackTrace();
							}
						}
						break;
					case MotionEvent.ACTION_POINTER_UP:
					case MotionEvent.ACTION_UP:
						Logger.logDebug(ImageViewGroup.logTag, "onTouch ACTION_UP");
						group.isInitialized = false;
						try {
							ImageViewPager parent = ((ImageViewPager) group.getParent());
							if (parent != null && parent.isLongPress()) {
								parent.setmLongPress(false);
								if (group.flingRunnable != null) {
									group.flingRunnable.cancel();
								}
								Logger.logDebug(ImageViewGroup.logTag, "onTranslate");
								// This is the whole drag displacement with its sign reversed (down
								// minus last), passed to FlingRunnable. For example, a drag from
								// x=100 to x=40 gives vX=60.
								float vX = downPoint.x - lastPoint.x;
								float vY = downPoint.y - lastPoint.y;
								group.flingRunnable = new FlingRunnable(group, vX, vY);
								group.postOnAnimationCompat(group.flingRunnable);
							}
						} catch (ClassCastException e) {
							e.printStackTrace();
						}
						group.setmState(TouchState2.NONE);
						break;
					}
				}
			}

			group.imageView.setImageMatrix(group.matrix);
			group.invalidate();
		}
		return true;
	}
}
