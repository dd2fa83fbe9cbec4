/*
 * Routes clicks on the game detail screen to GameDetailActivity and records most of them with
 * StatsReporter under GameDetailNames.simpleName. Each anchor tab exists twice, once in the page
 * and once in the top row, and both ids of a pair scroll to the same section index from 0 to 3.
 * The remaining ids open the category list, toggle the description, show the share popup, load
 * another game or handle back.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.GameCategoryInfo;
import com.evrovan.gamecenter.stats.GameDetailNames;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.ActivityStack;
import com.evrovan.gamecenter.util.AppHelper;

class GameDetailClickListener extends StatClickListener {
    final GameDetailActivity activity;

    public GameDetailClickListener(GameDetailActivity activity) {
        super(GameDetailNames.simpleName);
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {

        switch (v.getId()) {
            case R.id.detail_title_changeiv:
                // Loading another game is not reported to StatsReporter.
                activity.requestOtherGame();
                break;
            case R.id.anchor_detail_tv:
            case R.id.anchor_top_detail_tv:
                // Index 0 is the detail section; 1, 2 and 3 serve the gift, baodian and related
                // anchors in that order.
                activity.postScrollToAnchor(v, 0);
                StatsReporter.reportClick(GameDetailNames.simpleName, "anchor_topdetail", "", activity.packageName);
                break;
            case R.id.anchor_gift_tv:
            case R.id.anchor_top_gift_tv:
                activity.postScrollToAnchor(v, 1);
                StatsReporter.reportClick(GameDetailNames.simpleName, "anchor_giftpack", "", activity.packageName);
                break;
            case R.id.anchor_baodian_tv:
            case R.id.anchor_top_baodian_tv:
                activity.postScrollToAnchor(v, 2);
                StatsReporter.reportClick(GameDetailNames.simpleName, "anchor_baodian", "", activity.packageName);
                break;
            case R.id.anchor_relate_tv:
            case R.id.anchor_top_relate_tv:
                activity.postScrollToAnchor(v, 3);
                StatsReporter.reportClick(GameDetailNames.simpleName, "anchor_related", "", activity.packageName);
                break;
            case R.id.detail_content_typetv:
                // The category travels as an extra keyed by GameCategoryInfo's canonical class
                // name.
                Intent intent = new Intent(activity, CategoryAppListActivity.class);
                intent.putExtra(GameCategoryInfo.class.getCanonicalName(), activity.categoryInfo);
                activity.startActivity(intent);
                AppHelper.applyForwardTransition(activity);
                // Unlike the other reports, this one names the target activity and takes the
                // package name from detailBean rather than activity.packageName.
                StatsReporter.reportClick(GameDetailNames.simpleName, "category",
                        CategoryAppListActivity.class.getSimpleName(), activity.detailBean.getPackage_name());
                break;
            case R.id.detail_content_brieftv:
            case R.id.detail_content_moretv:
                if (activity.descExpanded) {
                    activity.collapseDescription();
                    // A scroll back is posted only when the view sits below anchorLayoutTop. A
                    // reader above that point keeps their position after the text shrinks.
                    if (activity.scrollView.getScrollY() > activity.anchorLayoutTop) {
                        activity.postScrollOffset(v, 0);
                    }
                } else {
                    activity.expandDescription();
                }
                // Expanding and collapsing both report the same "tv_brief" event.
                StatsReporter.reportClick(GameDetailNames.simpleName, "tv_brief", "", activity.packageName);
                break;
            case R.id.detail_share_rl:
                activity.showSharePopup();
                StatsReporter.reportClick(GameDetailNames.simpleName, "share_btn", "", activity.packageName);
                break;
            case R.id.title_backiv:
                // finish only when the activity did not consume the back action itself
                if (!activity.dismissGuidePopup()) {
                    activity.finish();
                    // The finished activity is also taken off ActivityStack, so that stack no
                    // longer holds it.
                    ActivityStack.getInstance().remove(activity);
                }
                break;
            default:
                break;
        }

    }
}
