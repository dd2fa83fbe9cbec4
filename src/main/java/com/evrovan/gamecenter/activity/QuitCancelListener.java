package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "Quit registration?" dialog, cancel: closes the dialog and stays on the registration screen.
 */
class QuitCancelListener implements View.OnClickListener {

    final RegistActivity activity;
    final Dialog dialog;

    QuitCancelListener(RegistActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
