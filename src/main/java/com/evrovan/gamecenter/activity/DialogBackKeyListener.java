/*
 * Dialog key listener that dismisses the dialog when the back key is reported, whatever the key
 * action is.
 */
package com.evrovan.gamecenter.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final SettingAcitivity activity;

    DialogBackKeyListener(SettingAcitivity settingAcitivity) {
        this.activity = settingAcitivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still sees
        // it after the dismiss.
        return false;
    }
}
