/*
 * When run, calls a on the activity's tencentApi with the host activity, the extras Bundle and a
 * new QZoneShareListener, which reaches the detail activity through this object's activity field.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.os.Bundle;

class ShareQZoneRunnable
    implements Runnable
{

    ShareQZoneRunnable(GameDetailActivity gamedetailactivity, Activity activity1, Bundle bundle)
    {
        super();
        activity = gamedetailactivity;
        host = activity1;
        extras = bundle;
    }

    public void run()
    {
        activity.tencentApi.a(host, extras, new QZoneShareListener(this));
    }

    final GameDetailActivity activity;
    final Activity host;
    final Bundle extras;
}
