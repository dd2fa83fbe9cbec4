/*
 * Called by ZoomAnimator2 once its final frame has been applied.
 */
package com.evrovan.gamecenter.wallpaper.ui;

public interface ZoomCallback {

	public void onZoomDone();

}
