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
		// Selects the guess page, switches the views to it, and then loads the list.
		owner.currentMode = GCFloatView.VIEW_GUESS;
		owner.switchViews();
		owner.loadGuessList();

		StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow",
				"btn_guess", "", "");
	}
}
