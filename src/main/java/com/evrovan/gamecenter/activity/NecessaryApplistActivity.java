package com.evrovan.gamecenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.GuideController;

public class NecessaryApplistActivity extends BaseFragmentActivity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key-down reaches the base handling only when no guide was waiting. A back that
		// dismisses the guide is swallowed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean noGuide = GuideController.getInstance().dispatchAndClear();
			if (!noGuide) {
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_necessary_applist);
		setTitle(R.string.necessary_game);
	}
}
