/*
 * Runs on the thread started by ShareManager.shareToQZone. It hands tencentApi the manager's
 * context, cast to Activity, along with the bundle and a new QZoneShareListener; a context that is
 * not an Activity makes the cast throw.
 */
package com.evrovan.gamecenter.util;

import android.app.Activity;
import android.os.Bundle;

class QZoneShareTask implements Runnable {
    final ShareManager shareManager;
    final Bundle shareBundle;
    QZoneShareTask(ShareManager shareManager, Bundle shareBundle){
        this.shareManager = shareManager;
        this.shareBundle = shareBundle;
    }
    @Override
    public void run() {
        shareManager.tencentApi.a((Activity)shareManager.context, shareBundle, new QZoneShareListener(this));
    }
   
    
}
