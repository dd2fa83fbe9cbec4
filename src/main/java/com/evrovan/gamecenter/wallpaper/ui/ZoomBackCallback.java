/*
 * After the long-press shrink to 90% of maxScale, animates back to maxScale over 250 ms, then
 * DragModeCallback runs.
 */
package com.evrovan.gamecenter.wallpaper.ui;

class ZoomBackCallback implements ZoomCallback {

	final LongPressListener	parent;

	ZoomBackCallback(LongPressListener parent) {
		this.parent = parent;
	}

	@Override
	public void onZoomDone() {
		ZoomAnimator2 zoom = new ZoomAnimator2(parent.group, (float) (parent.group.maxScale * 0.9), parent.group.maxScale, false, new DragModeCallback(this), 250f);
		parent.group.postOnAnimationCompat(zoom);
	}

}
