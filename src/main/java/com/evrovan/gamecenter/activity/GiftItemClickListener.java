/*
 * Opens the gift pack page for the clicked gift on the game detail screen. GiftPackInfoActivity
 * starts with three extras: the detail bean's package name, the gift's category and this screen's
 * class name as the source page. Then the forward transition is applied, and ItemClickStats
 * reports the click.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.bean.DetailGiftBean;
import com.evrovan.gamecenter.stats.ItemClickStats;
import com.evrovan.gamecenter.util.AppHelper;

class GiftItemClickListener
    extends ItemClickStats
{

     GiftItemClickListener(GameDetailActivity gamedetailactivity, String s, String s1, String s2, String s3)
    {
        // The caller passes (from, clickType, toPage, extra); ItemClickStats takes (from, to, clickType, extra).
        super(s, s2, s1, s3);
        activity = gamedetailactivity;
    }

    @Override
    public void onItemClicked(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Positions at or beyond the gift adapter's count are ignored, e.g. position 3 when there
        // are three gifts.
        if(i < activity.giftAdapter.getCount())
        {
            Intent intent = new Intent();
            intent.setClass(activity.activityContext, GiftPackInfoActivity.class);
            intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME", activity.detailBean.getPackage_name());
            intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY", ((DetailGiftBean)activity.giftAdapter.getItem(i)).getCategory());
            intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE", GameDetailActivity.class.getSimpleName());
            activity.activityContext.startActivity(intent);
            AppHelper.applyForwardTransition(activity.activityContext);
        }
    }

    final GameDetailActivity activity;
}
