/*
 * Receives the outcome of the share call made in ShareQZoneRunnable. The no-argument a and the
 * error-argument a only log. The Object-argument a shows the success toast and collects the daily
 * share coin for the detail bean's package, reaching the detail activity through the runnable.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.ShareCoinManager;

class QZoneShareListener
    implements com.tencent.tauth.b
{

     QZoneShareListener(ShareQZoneRunnable shareqzonerunnable)
    {
        super();
        task = shareqzonerunnable;
    }

    public void a()
    {
        Logger.logError(GameDetailActivity.TAG, "qzone share cancel");
    }

    public void a(com.tencent.tauth.d error)
    {
        Logger.logError(GameDetailActivity.TAG, "qzone share onError");
    }

    public void a(Object obj)
    {
        task.activity.showShareSuccessToast();
        ShareCoinManager.getInstance().collectDailyShareCoin(task.activity, task.activity.detailBean.getPackage_name());
    }

    final ShareQZoneRunnable task;
}
