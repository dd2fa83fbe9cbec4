/*
 * Passes each page load progress value, from 0 to 100, to the float view's setWidthPercent for its
 * progress view.
 */
package com.evrovan.gamecenter.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FloatViewWebChromeClient extends WebChromeClient {
	final GCFloatView owner;

	FloatViewWebChromeClient(GCFloatView gcFloatView) {
		this.owner = gcFloatView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		owner.setWidthPercent(owner.webProgressView, newProgress);
	}
}
