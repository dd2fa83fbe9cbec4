package com.evrovan.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evrovan.gamecenter.R;

/**
 * Verify-code field: once the user types, the red "enter the code" hint goes back to the normal
 * hint colour for the next time the field is empty.
 */
class VerifyCodeTextWatcher implements TextWatcher {

    final RegistActivity activity;

    VerifyCodeTextWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.verifyCodeInput.setHintTextColor(activity.getResources().getColor(R.color.edittext_login_normal_hint_color));
        }
    }
}
