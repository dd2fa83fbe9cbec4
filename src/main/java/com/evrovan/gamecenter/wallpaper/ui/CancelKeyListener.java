/*
 * On the Back key, dismisses the dialog and cancels the owning ActionTask.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final ActionTask owner;

    CancelKeyListener(ActionTask owner) {
        this.owner = owner;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            owner.cancel(true);
        }
        // Returning false leaves the key event unconsumed, so the dialog's default key handling
        // still runs.
        return false;
    }
}
