/*
 * Shows the high-score game list from a layout set in onCreate. On back-key down, the event
 * reaches default handling only when GuideController.dispatchAndClear returns true; otherwise the
 * method returns false without calling super.
 */
package com.evrovan.gamecenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.GuideController;

/**
 * 精彩内容应用列表
 * 
 */
public class HighScoreApplistActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_highscore_applist);
		setTitle(R.string.high_score_game);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {//响应返回按钮
			if(ev.getAction() == KeyEvent.ACTION_DOWN) {
				if(!GuideController.getInstance().dispatchAndClear()) {
					return false;
				}
			}
		}
		return super.dispatchKeyEvent(ev);
	}
}
