/*
 * Collapses a floating panel: it shows GameCenterInitializer's static show button, hides its hide
 * button and log text, then reapplies the stored layout params to the floating view through the
 * WindowManager.
 */
package com.evrovan.gamecenter.app;

import android.view.View;
import android.view.WindowManager;

class FloatViewClickListener implements View.OnClickListener{
	final WindowManager wm;
	final View fl;
	final WindowManager.LayoutParams params;
	final GameCenterInitializer owner;
	FloatViewClickListener(GameCenterInitializer owner,WindowManager wm,View fl,WindowManager.LayoutParams params){
		this.owner = owner;
		this.wm = wm;
		this.fl = fl;
		this.params = params;
	}
	@Override
	public void onClick(View v) {
		GameCenterInitializer.showButton.setVisibility(View.VISIBLE);
		GameCenterInitializer.hideButton.setVisibility(View.GONE);
		GameCenterInitializer.logContent.setVisibility(View.GONE);
		wm.updateViewLayout(fl, params);
	}
}
