/*
 * Shared click handler for BaseActivity screens: either title back view closes the activity, and
 * the reload button resets the view to state 0 and calls initData again. The activity's simple
 * class name goes to StatClickListener.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;

public class BaseClickListener extends StatClickListener {
	public BaseClickListener(BaseActivity baseactivity) {
		super(baseactivity.getClass().getSimpleName());
		activity = baseactivity;
	}

	@Override
	public void onClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_title_left:
		case R.id.title_backiv:
			activity.finish();
			break;
		}
		if (view == activity.reloadButton) {
			activity.setViewState(0);
			activity.initData();
		}

	}

	final BaseActivity activity;
}
