/*
 * Closes the nickname edit dialog when cancel is tapped and discards whatever text was typed.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class NicknameCancelClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final Dialog dialog;

    NicknameCancelClickListener(UserCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
