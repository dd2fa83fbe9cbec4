/*
 * Confirm handler for the phone dialog in UserCenterActivity that submits a changed, trimmed
 * number through updatePhoneQq with an empty second argument.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrovan.gamecenter.bean.UserInfo;

class PhoneEditListener implements View.OnClickListener {
	final UserCenterActivity activity;
	final Dialog dialog;
	final EditText input;
	final UserInfo info;

	PhoneEditListener(UserCenterActivity activity, EditText input,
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
			// Blank input or the current number closes the dialog with no update.
			if (TextUtils.isEmpty(trim) || trim.equals(info.getPhonenumber())) {
				// closedialog.
				dialog.dismiss();
			} else {
				// phone number changed
				if (trim.length() != 11) {
					// input invalid
					input.setText("");
				} else {
					// Only an 11-character value reaches here; any other length clears the field
					// and leaves the dialog open, so a 10-digit entry is wiped.
					activity.updatePhoneQq(trim, "");
					dialog.dismiss();
				}
			}
		}
	}

}
