package com.evrovan.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evrovan.gamecenter.R;

/**
 * Registration phone field: when it is emptied after a red "enter your phone" hint, the normal
 * hint and colour come back (as LoginPhoneTextWatcher does on the login screen).
 */
class PhoneTextWatcher implements TextWatcher {

    final RegistActivity activity;

    PhoneTextWatcher(RegistActivity activity) {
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
        if (s.length() == 0) {
            if (!activity.getResources().getString(R.string.phonenumber).equals(String.valueOf(activity.phoneInput.getHint()))) {
                activity.phoneInput.setHint(R.string.phonenumber);
                activity.phoneInput.setHintTextColor(activity.getResources().getColor(R.color.edittext_login_normal_hint_color));
            }
        }
    }
}
