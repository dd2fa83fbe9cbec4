/*
 * Exposes two methods to web page JavaScript through the JavascriptInterface annotation, each
 * forwarding to the CoinWebActivity it was built with.
 */
package com.evrovan.gamecenter.adapter;

import android.webkit.JavascriptInterface;

import com.evrovan.gamecenter.activity.CoinWebActivity;

public class CoinJavaScriptObject {

	private CoinWebActivity activity;

	public CoinJavaScriptObject(CoinWebActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void goto_help() {
		activity.openHelp();
	}
	
	@JavascriptInterface
	public void open_yuedu() {
		activity.openNovelApp();
	}
}
