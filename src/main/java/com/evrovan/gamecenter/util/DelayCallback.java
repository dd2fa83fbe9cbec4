/*
 * Callback pair that DelayTask posts to the main thread: onStart before its wait and onFinish
 * after it.
 */
package com.evrovan.gamecenter.util;

public interface DelayCallback {
	void onStart();

	void onFinish();

}
