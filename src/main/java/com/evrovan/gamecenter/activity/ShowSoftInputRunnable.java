/*
 * Runnable that toggles the soft keyboard through the input method service from the EditText's
 * context; as a toggle, running it while the keyboard is up may hide it.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSoftInputRunnable implements Runnable {
	final UserCenterActivity activity;
	final EditText input;

	ShowSoftInputRunnable(UserCenterActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
