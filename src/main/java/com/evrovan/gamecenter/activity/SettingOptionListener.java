/*
 * Maps the share popup's item index to an action on SettingAcitivity: 0 calls loginWeibo, 1 calls
 * shareToWeixinTimeline(false), 2 calls shareToWeixin, and 3 calls shareToQzoneBundle. Any other
 * index does nothing.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.view.OnPopupItemClickListener;

class SettingOptionListener implements OnPopupItemClickListener {
    final SettingAcitivity activity;

    SettingOptionListener(SettingAcitivity settingAcitivity) {
        this.activity = settingAcitivity;
    }

    @Override
    public void onPopupItemClick(int i) {
        if (i == 0) {
            this.activity.loginWeibo();
        }
        if (i == 1) {
            this.activity.shareToWeixinTimeline(false);
        }
        if (i == 2) {
            this.activity.shareToWeixin();
        }
        if (i == 3) {
            this.activity.shareToQzoneBundle();
        }
    }
}
