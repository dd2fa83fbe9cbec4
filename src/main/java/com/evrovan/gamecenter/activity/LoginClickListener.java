/*
 * Dispatches LoginActivity's clicks under the LoginNames.simpleName category for login, quick
 * registration and forgotten password. Login calls saveAndLogin only after the phone and password
 * checks both pass. The other two buttons open their screens with a forward transition.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.LoginNames;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.AppHelper;

class LoginClickListener extends StatClickListener {
    final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        super(LoginNames.simpleName);
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                // The event is set before validation, so a login tap is recorded even when the
                // checks fail.
                setEventValue("btn_login");
                // && short-circuits, so checkPassword is not called when the phone check fails.
                if (activity.checkPhoneNumber() && activity.checkPassword()) {
                    activity.saveAndLogin();
                }
                break;

            case R.id.textview_quick_regist:
                activity.startActivity(new Intent(activity,
                        RegistActivity.class));
                AppHelper.applyForwardTransition(activity);
                setEventValue("btn_quickregist");
                break;

            case R.id.textview_forget_password:
                Intent intent = new Intent(activity,
                        EditPasswordActivity.class);
                // Whatever is in the phone field, even an empty string, is handed to the password
                // screen.
                intent.putExtra("com.evrovan.gamecenter.activity.EditPasswordActivity.EXTRA_PHONENUMBER",
                        activity.phoneEdit.getText().toString());
                activity.startActivity(intent);
                AppHelper.applyForwardTransition(activity);
                setEventValue("btn_forget_password");
                break;
            default:
                break;
        }
    }
}
