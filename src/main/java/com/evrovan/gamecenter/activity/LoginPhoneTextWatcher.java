/*
 * Watches LoginActivity's phone field. Once the field is emptied, it restores the normal
 * phone-number hint and the normal hint colour. Only afterTextChanged acts.
 */
package com.evrovan.gamecenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evrovan.gamecenter.R;

class LoginPhoneTextWatcher implements TextWatcher{

    final LoginActivity activity;

    LoginPhoneTextWatcher(LoginActivity activity){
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
        if(s.length() == 0) {
            // A hint that already equals the phone-number string is left alone. Any other hint is
            // replaced, and its colour is reset with it.
            if (!activity.phoneEdit.getHint().equals(activity.getResources().getString(R.string.phonenumber))) {
                activity.phoneEdit.setHint(R.string.phonenumber);
                activity.phoneEdit.setHintTextColor(activity.getResources().getColor(R.color.edittext_login_normal_hint_color));
            }
        }
    }
}
