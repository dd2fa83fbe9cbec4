package com.evrovan.gamecenter.adapter;

import com.evrovan.gamecenter.activity.CoinWebActivity;

/**
 * Bridge object whose methods only forward to CoinWebActivity.
 */
public class CoinJavaScriptObject {

	private CoinWebActivity activity;

	public CoinJavaScriptObject(CoinWebActivity activity) {
		this.activity = activity;
	}

	public void goto_help() {
		activity.hideCustomView();
	}
	
	public void open_yuedu() {
		activity.openNovelApp();
	}
}
