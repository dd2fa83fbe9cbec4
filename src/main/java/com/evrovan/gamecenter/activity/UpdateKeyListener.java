/*
 * Back-key handler for the update-check dialog that repeats the cancel steps of its close button.
 */
package com.evrovan.gamecenter.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateKeyListener implements DialogInterface.OnKeyListener {

    final SettingUpdateCheckTask task;

    UpdateKeyListener(SettingUpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 当返回键按下的时候
            dialog.dismiss();
            task.cancelled = true;
            task.cancel(true);
            task.activity.checkUpdateLayout.setClickable(true);
        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs,
        // and other keys are ignored.
        return false;
    }
}
