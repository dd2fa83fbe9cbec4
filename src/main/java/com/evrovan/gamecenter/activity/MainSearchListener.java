/*
 * Click handler that opens the search screen with the app's transition animation. It then reports
 * a btn_search click under the main screen's stats name, with empty extra fields.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.stats.MainNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

class MainSearchListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainSearchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppHelper.startActivityWithAnimation(activity, SearchActivity.class);
		StatsReporter.reportClick(
				MainNames.simpleName,
				"btn_search",
				"", "");
	}
}
