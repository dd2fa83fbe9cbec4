package com.evrovan.gamecenter.activity;

import android.view.View;

/**
 * The retry button of RecommendAppActivity's error state: loads the list again.
 */
class LoadingCallback implements View.OnClickListener {
	final RecommendAppActivity activity;

	LoadingCallback(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
