/*
 * Handles the reply to the game detail request sent through DetailConnector and writes the result
 * into GameDetailActivity. On error the base class reports it first, then the activity switches to
 * view state 1. On success the activity switches to view state 2 and gets an AppInfoDetailBean
 * built from the JSON. With that bean the activity either fills the page or shows a service error
 * and closes. detailBean and picUrls are stored directly on the activity, so fillDetailData and
 * setupPictureBanner read what this callback left there.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.request.DetailConnector;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.ToastUtil;

import org.json.JSONObject;

class AppDetailRequest
    extends DetailConnector
{

     AppDetailRequest(GameDetailActivity gamedetailactivity, Context context, String s, String s1)
    {
        super(context, s, s1);
        activity = gamedetailactivity;
    }

    @Override
    public void notifyError(int i, String s)
    {
        super.notifyError(i, s);
        activity.setViewState(1);
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        activity.setViewState(2);
        if(jsonobject != null)
        {
            activity.detailBean = new AppInfoDetailBean(jsonobject);
            // The bean counts as usable only when its tjlist is non-null and its name is
            // non-empty; any other reply ends with the error toast and finish().
            if(activity.detailBean != null && (activity.detailBean == null || activity.detailBean.getTjlist() != null && !TextUtils.isEmpty(activity.detailBean.getName())))
            {
                String s = activity.detailBean.getScreenshot_urls();
                if(!TextUtils.isEmpty(s))
                {
                    // screenshot_urls is a comma-separated list, so "a.jpg,b.jpg" gives a
                    // two-picture banner; an empty value skips the banner but still fills the
                    // page.
                    activity.picUrls = s.split(",");
                    activity.setupPictureBanner(activity.picUrls);
                }
                activity.fillDetailData();
            } else
            {
                ToastUtil.getInstance().showLong(activity, R.string.service_error);
                Logger.logVerbose("serviceerror", "startGetDataFromServer error");
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
                activity.finish();
            }
        }
    }

    final GameDetailActivity activity;
}
