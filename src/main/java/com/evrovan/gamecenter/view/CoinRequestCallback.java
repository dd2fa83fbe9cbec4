package com.evrovan.gamecenter.view;

import android.view.View;

/**
 * Close button of the login choice dialog: dismisses it without logging in.
 */
class CoinRequestCallback implements View.OnClickListener {
	final LoginDialog dialog;

	CoinRequestCallback(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
