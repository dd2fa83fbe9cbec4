package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.RegistNames;
import com.evrovan.gamecenter.stats.StatClickListener;

/**
 * Clicks on the registration screen, dispatched on view id; each sets its stat event value.
 */
class RegistClickListener extends StatClickListener {
    final RegistActivity activity;

    RegistClickListener(RegistActivity activity) {
        super(RegistNames.simpleName);
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.button_getverifycode:
                setEventValue("btn_getverifycode");
                activity.requestVerifyCode();
                break;
            case R.id.button_regist:
                setEventValue("btn_regist");
                activity.doRegister();
                break;
            case R.id.textview_protocol:
                // The protocol text belongs to the agreement row and ticks its box as well.
                setEventValue("btn_protocol");
                activity.protocolCheck.setChecked(!activity.protocolCheck.isChecked());
                break;
            case R.id.edittext_content_phonenumber:
                setEventValue("edit_phonenumber");
                break;
            case R.id.edittext_content_password:
                setEventValue("edit_password");
                break;
            default:
                break;
        }
    }
}
