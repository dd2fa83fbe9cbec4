/*
 * Handles confirm in the nickname edit dialog. It reads the typed text and sends it to the
 * activity only when it is non-blank and differs from the cached value, and every branch closes
 * the dialog.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrovan.gamecenter.bean.UserInfo;

class NicknameConfirmClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final EditText editText;
    final Dialog dialog;
    final UserInfo userInfo;

    NicknameConfirmClickListener(UserCenterActivity activity, EditText editText, Dialog dialog, UserInfo userInfo) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        String nickname = editText.getText().toString();

        if (TextUtils.isEmpty(nickname)) {
            dialog.dismiss();
        } else {
            String str = nickname.trim();
            // Trimming makes whitespace-only input count as empty. The trimmed text is compared
            // with userInfo.getQq() and, if it differs, passed to updatePhoneQq as the second
            // argument with an empty first one.
            if (!TextUtils.isEmpty(str) && !str.equals(userInfo.getQq())) {
                activity.updatePhoneQq("", str);
                dialog.dismiss();
            } else {
                dialog.dismiss();
            }
        }


    }
}
