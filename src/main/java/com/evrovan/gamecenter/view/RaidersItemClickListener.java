/*
 * Opens a tapped guide entry in the float view's web view. The entry's URL sets the user agent and
 * is loaded, and the switcher slides left to its next child. The back button and progress bar then
 * appear, and a click is reported for stats.
 */
package com.evrovan.gamecenter.view;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppBaodianBean;
import com.evrovan.gamecenter.stats.StatsReporter;

class RaidersItemClickListener implements AdapterView.OnItemClickListener {

	final GCFloatView view;
	RaidersItemClickListener(GCFloatView view){
		this.view = view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
		AppBaodianBean baodian = (AppBaodianBean) view.listView.getItemAtPosition(position);
		view.setUserAgent(baodian.getUrl());
		view.webView.loadUrl(baodian.getUrl());
		view.viewSwitcher.setInAnimation(view.getContext(), R.anim.push_left_in);
		view.viewSwitcher.setOutAnimation(view.getContext(), R.anim.push_left_out);
		view.viewSwitcher.showNext();
		view.backButton.setVisibility(View.VISIBLE);
		view.webProgressView.setVisibility(View.VISIBLE);
		StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "item_raiders", "", "");
	}

}
