/*
 * Task that dismisses a given dialog and then makes the settings screen's check-update row
 * clickable again, undoing the lock set when a check starts.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
    final Dialog dialog;
    final SettingAcitivity activity;

    DismissDialogRunnable(SettingAcitivity settingAcitivity, Dialog dialog) {
        this.activity = settingAcitivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
        this.activity.checkUpdateLayout.setClickable(true);
    }
}
