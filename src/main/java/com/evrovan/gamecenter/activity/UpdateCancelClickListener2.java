/*
 * Close button of the update-check dialog. It dismisses the dialog, marks the task cancelled so no
 * result is posted, makes the check-update row clickable again and cancels the AsyncTask.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class UpdateCancelClickListener2 implements View.OnClickListener {

    final UpdateProgressDialog dialog;

    UpdateCancelClickListener2(UpdateProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.task.cancelled = true;
        dialog.task.activity.checkUpdateLayout.setClickable(true);
        dialog.task.cancel(true);
    }
}
