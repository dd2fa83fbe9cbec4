/*
 * Cancel button handler for UpdateDialog: it closes the dialog and makes the settings screen's
 * check-update row clickable again.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateCancelClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.handler.activity.checkUpdateLayout.setClickable(true);
    }
}
