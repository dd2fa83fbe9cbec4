/*
 * Confirm handler for the nickname dialog in UserCenterActivity that sends a changed, trimmed
 * nickname through updateNicknameGender with -1 as the second argument, and always dismisses the
 * dialog.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrovan.gamecenter.bean.UserInfo;

class NicknameEditListener implements View.OnClickListener {
	final UserCenterActivity activity;
	final Dialog dialog;
	final EditText input;
	final UserInfo info;

	NicknameEditListener(UserCenterActivity activity, EditText input,
			Dialog dialog, UserInfo info) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString();
		if (TextUtils.isEmpty(text)) {
			dialog.dismiss();
		} else {
			String trim = text.trim();
			// Whitespace-only input, or a name equal to the stored one, closes the dialog without
			// any update.
			if (TextUtils.isEmpty(trim) || trim.equals(info.getNickname())) {
				// closedialog.
				dialog.dismiss();
			} else {
				// nickname changed
				activity.updateNicknameGender(trim, -1);
				dialog.dismiss();
			}
		}
	}
}
