/*
 * Dispatches the share popup of the game detail page by item index. Index 0 calls authorizeWeibo,
 * 1 calls shareToWechat(false), 2 calls shareToWechatMoments and 3 calls shareToQq. Each of these
 * is followed by a click report that carries the app's package name.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.stats.GameDetailNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;

class SharePopupListener
    implements com.evrovan.gamecenter.view.OnPopupItemClickListener
{

     SharePopupListener(GameDetailActivity gamedetailactivity)
    {
        super();
        activity = gamedetailactivity;
    }

    @Override
    public void onPopupItemClick(int i)
    {
        Logger.logVerbose(GameDetailActivity.TAG, "popup item click:" + i);
        // shareRetryCount is reset on each popup click, before the chosen share starts, so every
        // new share begins at zero retries.
        activity.shareRetryCount = 0;
        // Any other index only logs and resets the retry count.
        if(i == 0)
        {
            activity.authorizeWeibo();
            StatsReporter.reportClick(GameDetailNames.simpleName, "share_sina_weibo", "", activity.detailBean.getPackage_name());
        }
        if(i == 1)
        {
            activity.shareToWechat(false);
            StatsReporter.reportClick(GameDetailNames.simpleName, "share_wechat", "", activity.detailBean.getPackage_name());
        }
        if(i == 2)
        {
            activity.shareToWechatMoments();
            StatsReporter.reportClick(GameDetailNames.simpleName, "share_friend", "", activity.detailBean.getPackage_name());
        }
        if(i == 3)
        {
            activity.shareToQq();
            StatsReporter.reportClick(GameDetailNames.simpleName, "share_qq_space", "", activity.detailBean.getPackage_name());
        }
    }

    final GameDetailActivity activity;
}
