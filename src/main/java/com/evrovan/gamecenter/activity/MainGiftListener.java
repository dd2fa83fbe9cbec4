/*
 * Click handler that dismisses its dialog and then opens the gift pack list screen from the main
 * activity, with no extras and no transition animation.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class MainGiftListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	MainGiftListener(MainActivity activity, Dialog dailog) {
		this.activity = activity;
		this.dialog = dailog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, GiftPackListActivity.class);
		activity.startActivity(intent);
	}
}
