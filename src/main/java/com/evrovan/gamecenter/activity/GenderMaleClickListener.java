/*
 * Handles the male choice in the gender dialog by closing the dialog and asking UserCenterActivity
 * to save gender 1.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

import com.evrovan.gamecenter.bean.UserInfo;

class GenderMaleClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final Dialog dialog;
    final UserInfo userInfo;

    GenderMaleClickListener(UserCenterActivity activity, Dialog dialog, UserInfo userInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.userInfo = userInfo;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // No request is sent when the cached gender is already 1, and otherwise null is passed as
        // the first argument alongside gender 1.
        if (userInfo.getGender() != 1) {
            activity.updateNicknameGender(null, 1);
        }
    }
}
