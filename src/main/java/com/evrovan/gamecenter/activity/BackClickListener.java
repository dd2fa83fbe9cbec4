package com.evrovan.gamecenter.activity;

import android.view.View;

/**
 * The title bar's back arrow of RecommendAppActivity.
 */
class BackClickListener implements View.OnClickListener {
	final RecommendAppActivity activity;

	BackClickListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
