/*
 * Dialog, styled by the theme passed in, that shows the failure-toast layout with the "update
 * failed, try again" string in its des view. The content view and text are set and the title is
 * cleared before super.onCreate runs.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.gamecenter.R;

class SettingFailureDialog extends Dialog {
    final SettingAcitivity activity;

    SettingFailureDialog(SettingAcitivity settingAcitivity, Context context, int i) {
        super(context, i);
        this.activity = settingAcitivity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.mfailuretoast);
        setTitle(null);
        ((TextView) findViewById(R.id.des)).setText(R.string.setting_update_failed_try_again);
        super.onCreate(bundle);
    }
}
