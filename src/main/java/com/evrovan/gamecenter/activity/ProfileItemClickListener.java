/*
 * Click listener for the user center profile that maps each row or button id to the matching
 * UserCenterActivity dialog, passing UserCenterNames.simpleName to the StatClickListener base.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.stats.UserCenterNames;

class ProfileItemClickListener extends StatClickListener {
	final UserCenterActivity activity;

	public ProfileItemClickListener(UserCenterActivity activity) {
		super(UserCenterNames.simpleName);
		this.activity = activity;
	}

	@Override
	public void onClicked(View v) {
		// switch id
		switch (v.getId()) {
		case R.id.layout_modify_potrait:
			activity.showPotraitChoiceDialog();
			break;
		case R.id.layout_modify_nickname:
			activity.showNicknameDialog();
			break;
		case R.id.layout_modify_gender:
			activity.showGenderDialog();
			break;
		case R.id.layout_modify_phone:
			activity.showPhoneDialog();
			break;
		case R.id.layout_modify_qq:
			activity.showQqDialog();
			break;
		// The quit button is routed like the others, to showQuitDialog, rather than acting at
		// once.
		case R.id.button_quit:
			activity.showQuitDialog();
			break;
		// Any other view id is ignored.
		default:
			break;
		}
	}
}
