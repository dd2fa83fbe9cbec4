/*
 * Implements the f interface from the Weibo SDK with an empty a method, so this callback has no
 * effect on SettingAcitivity.
 */
package com.evrovan.gamecenter.activity;

import com.sina.weibo.sdk.api.a.f;

class WeiboShareCallback implements f {
    final SettingAcitivity activity;

    WeiboShareCallback(SettingAcitivity settingAcitivity) {
        this.activity = settingAcitivity;
    }

    @Override
    public void a() {
    }
}
