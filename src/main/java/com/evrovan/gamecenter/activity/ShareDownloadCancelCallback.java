/*
 * Download listener for the Weibo SDK whose onCancel only shows a short "cancel download" toast on
 * ShareActivity.
 */
package com.evrovan.gamecenter.activity;

import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

class ShareDownloadCancelCallback implements IWeiboDownloadListener {

    final ShareActivity activity;

    ShareDownloadCancelCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "cancel download", Toast.LENGTH_SHORT).show();
    }
}
