/*
 * Closes the avatar-choice dialog when its cancel button is tapped and does nothing else, with no
 * change to the photo or the user.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class AvatarCancelClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final Dialog dialog;

    AvatarCancelClickListener(UserCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
