/*
 * Confirm button of the password dialog in EditPasswordActivity: sends the password SMS, dismisses
 * the dialog and then closes the activity, in that order.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class PasswordDialogClickListener implements android.view.View.OnClickListener {

     PasswordDialogClickListener(
			EditPasswordActivity editpasswordactivity, Dialog dialog1) {
        super();
        activity = editpasswordactivity;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
		activity.sendPasswordSms();
		dialog.dismiss();
		activity.finish();
    }

    final EditPasswordActivity activity; 
    final Dialog dialog;
}
