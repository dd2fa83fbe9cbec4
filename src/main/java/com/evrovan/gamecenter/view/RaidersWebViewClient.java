/*
 * Keeps every link inside the raiders web view. After each page finishes, it shows the back button
 * unless the page has no history and no list is loaded to return to.
 */
package com.evrovan.gamecenter.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RaidersWebViewClient extends WebViewClient {
	final DrawerRaidersView owner;

	RaidersWebViewClient(DrawerRaidersView drawerRaidersView) {
		this.owner = drawerRaidersView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!owner.webView.canGoBack()
				&& owner.raidersList
						.getAdapter() == null) {
			owner.backButton.setVisibility(View.GONE);
		} else {
			owner.backButton
					.setVisibility(View.VISIBLE);
		}

	}
}
