/*
 * Confirms logout by calling userManager.logout(), opening MainActivity with a tab extra of 3,
 * then closing the dialog and finishing the user center.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final Dialog dialog;

    LogoutClickListener(UserCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.userManager.logout();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("tab", 3);
        activity.startActivity(intent);
        // The dialog is dismissed before finish() so its window is not left attached to an
        // activity that is being destroyed.
        dialog.dismiss();
        activity.finish();
    }
}
