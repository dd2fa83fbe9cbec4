/*
 * On the Back key, dismisses the dialog but never touches the owning task.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {
    final ActionTask owner;

    DismissKeyListener(ActionTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returns false so the key event is not consumed.
        return false;
    }

}
