/*
 * Web game page built on BaseWebActivity. When created, it reports one launcher click statistic if
 * it was opened from the launcher, and on back it applies a transition before the normal back
 * handling.
 */
package com.evrovan.gamecenter.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.gamecenter.stats.AfterPlayGamePageNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

public class WebGameActivity extends BaseWebActivity {

	/**
	 * Reports only when the "from" extra equals "from_launcher", using the page title as it is at
	 * creation time.
	 */
	private void reportLauncherClick() {
		if(null != getIntent()){
			String from = getIntent().getStringExtra("from");
			if (!TextUtils.isEmpty(from)
					&& "from_launcher".equals(from)) {
				// 从launcher打开时统计一次页游点击
				StatsReporter.reportClick(
						AfterPlayGamePageNames.simpleName,
						"launcher_webgame_click",
						WebGameActivity.class.getSimpleName(),
						getTitle().toString());
			}
		}
	}

	@Override
	protected void initWebSettings() {
		super.initWebSettings();
	}

	@Override
	public void onBackPressed() {
		// The transition is applied before super.onBackPressed so it is in place when the activity
		// closes.
		AppHelper.applyForwardTransition(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reportLauncherClick();
	}

}
