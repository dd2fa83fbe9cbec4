/*
 * Callback that GuideController.dispatchAndClear invokes when the guide is ready.
 */
package com.evrovan.gamecenter.util;

public interface GuideListener {
	
	public void onGuideReady();

}
