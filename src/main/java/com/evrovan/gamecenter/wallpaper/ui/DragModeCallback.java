/*
 * Last step of the long-press zoom chain: once the zoom back finishes, the group enters DRAG.
 */
package com.evrovan.gamecenter.wallpaper.ui;

class DragModeCallback implements ZoomCallback {
	final ZoomBackCallback	parent;

	DragModeCallback(ZoomBackCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onZoomDone() {
		parent.parent.group.setmState(TouchState2.DRAG);
	}

}
