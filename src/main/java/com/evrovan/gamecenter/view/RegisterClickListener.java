package com.evrovan.gamecenter.view;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.activity.RegistActivity;
import com.evrovan.gamecenter.stats.PlayGameNames;
import com.evrovan.gamecenter.stats.StatsReporter;

/**
 * Opens the registration screen, closes the dialog, and records the click.
 */
class RegisterClickListener implements View.OnClickListener {
	final LoginDialog dialog;

	RegisterClickListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.getContext(), RegistActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dialog.getContext().startActivity(intent);
		dialog.dismiss();
		StatsReporter.reportClick(PlayGameNames.simpleName, "regist", "", "");
	}
}
