/*
 * Opens the clicked entry of the game detail page's baodian list in NoticeWebActivity. The
 * AppBaodianBean at the clicked position is read from baodianAdapter. Its URL is passed with an
 * empty title, the page starts, and the forward transition is applied. ItemClickStats reports the
 * click.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.bean.AppBaodianBean;
import com.evrovan.gamecenter.stats.ItemClickStats;
import com.evrovan.gamecenter.util.AppHelper;

class NoticeItemClickListener
    extends ItemClickStats
{

     NoticeItemClickListener(GameDetailActivity gamedetailactivity, String s, String s1, String s2, String s3)
    {
        // The caller passes (from, clickType, toPage, extra); ItemClickStats takes (from, to, clickType, extra).
        super(s, s2, s1, s3);
        activity = gamedetailactivity;
    }

    @Override
    public void onItemClicked(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The position is used directly, so every clickable row must map to an item of
        // baodianAdapter.
        AppBaodianBean appbaodianbean = (AppBaodianBean)activity.baodianAdapter.getItem(i);
        Intent intent = new Intent(activity, NoticeWebActivity.class);
        intent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", "");
        intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", appbaodianbean.getUrl());
        activity.startActivity(intent);
        AppHelper.applyForwardTransition(activity);
    }

    final GameDetailActivity activity;
}
