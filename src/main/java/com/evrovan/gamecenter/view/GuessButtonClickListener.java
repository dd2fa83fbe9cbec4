package com.evrovan.gamecenter.view;

import android.view.View;

import com.evrovan.gamecenter.stats.StatsReporter;

class GuessButtonClickListener implements View.OnClickListener {
	final GCFloatView owner;

	GuessButtonClickListener(GCFloatView gcFloatView) {
		this.owner = gcFloatView;
	}

	@Override
	public void onClick(View v) {
		// Selects tab 4, refreshes the tab bar, and then loads that tab's content.
		owner.currentTab = 4;
		owner.updateTabs();
		owner.loadTabContent();

		StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow",
				"btn_guess", "", "");
	}
}
