/*
 * Web view client tied to a BaseWebActivity; it keeps the activity reference and never intercepts
 * a URL load.
 */
package com.evrovan.gamecenter.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
	final BaseWebActivity activity;

	public BaseWebViewClient(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
