/*
 * Returning false from shouldOverrideUrlLoading lets the WebView itself load every link the page
 * follows instead of handing it elsewhere.
 */
package com.evrovan.gamecenter.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FloatViewWebViewClient extends WebViewClient {
	final GCFloatView owner;

	FloatViewWebViewClient(GCFloatView gcFloatView) {
		this.owner = gcFloatView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
