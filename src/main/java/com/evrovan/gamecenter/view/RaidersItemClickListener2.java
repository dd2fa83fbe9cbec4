/*
 * Handles a tap on a raiders list row. It loads the row's URL in the web view and records it as
 * the current URL. It then slides to the web view with left push animations, shows the refresh,
 * back and progress controls, and reports the click.
 */
package com.evrovan.gamecenter.view;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppBaodianBean;
import com.evrovan.gamecenter.stats.StatsReporter;

class RaidersItemClickListener2 implements AdapterView.OnItemClickListener {
	final DrawerRaidersView owner;

	RaidersItemClickListener2(DrawerRaidersView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's adapter must hold AppBaodianBean items, or this cast fails.
		AppBaodianBean raidersInfo = (AppBaodianBean) owner.raidersList
				.getItemAtPosition(position);
		// initUserAgent gets the same URL and runs before loadUrl.
		owner.initUserAgent(raidersInfo.getUrl());
		owner.webView.loadUrl(raidersInfo.getUrl());
		owner.url = raidersInfo.getUrl();
		owner.viewSwitcher.setInAnimation(owner.getContext(),
				R.anim.push_left_in);
		owner.viewSwitcher.setOutAnimation(owner.getContext(),
				R.anim.push_left_out);
		owner.viewSwitcher.showNext();
		owner.refreshButton
				.setVisibility(View.VISIBLE);
		owner.backButton.setVisibility(View.VISIBLE);
		owner.webProgress.setVisibility(View.VISIBLE);

		StatsReporter.reportClick(
				"com.evrovan.gamecenter.floatwindow",
				"item_raiders", "", "");
	}
}
