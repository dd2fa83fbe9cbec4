package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "Quit registration?" dialog, OK: closes the dialog and the registration screen.
 */
class QuitOkListener implements View.OnClickListener {

    final RegistActivity activity;
    final Dialog dialog;

    QuitOkListener(RegistActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
