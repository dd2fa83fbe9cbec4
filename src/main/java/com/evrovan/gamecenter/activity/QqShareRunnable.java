/*
 * Task that calls a on the settings activity's tencentAuth object, passing the given activity, the
 * bundle and a QqShareListener whose callbacks do nothing.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.os.Bundle;

class QqShareRunnable implements Runnable {
    final Bundle bundle;
    final Activity context;
    final SettingAcitivity activity;

    QqShareRunnable(SettingAcitivity settingAcitivity, Activity activity, Bundle bundle) {
        this.activity = settingAcitivity;
        this.context = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        this.activity.tencentAuth.a(this.context, this.bundle, new QqShareListener(this));
    }
}
