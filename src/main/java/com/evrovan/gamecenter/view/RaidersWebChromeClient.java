/*
 * Passes each page load progress value, from 0 to 100, to the raiders drawer's setWidthPercent for
 * its web progress view.
 */
package com.evrovan.gamecenter.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RaidersWebChromeClient extends WebChromeClient {
	final DrawerRaidersView owner;

	RaidersWebChromeClient(DrawerRaidersView drawerRaidersView) {
		this.owner = drawerRaidersView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		owner.setWidthPercent(owner.webProgress,
				newProgress);
	}
}
