/*
 * Opens LoginActivity, closes the login dialog, and then reports the click under the play game
 * page name.
 */
package com.evrovan.gamecenter.view;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.activity.LoginActivity;
import com.evrovan.gamecenter.stats.PlayGameNames;
import com.evrovan.gamecenter.stats.StatsReporter;

class SogouLoginClickListener implements View.OnClickListener {
	final LoginDialog dialog;

	SogouLoginClickListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.getContext(), LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets the dialog's context start the activity even when that
		// context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dialog.getContext().startActivity(intent);
		dialog.dismiss();
		StatsReporter.reportClick(PlayGameNames.simpleName, "sogou","", "");
	}
}
