package com.evrovan.gamecenter.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.adapter.GuessListAdapter;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.bean.AppInfoListBean;
import com.evrovan.gamecenter.request.SearchRequest;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of search results. A first page without games shows the no-result panel, with the
 * "go wap" button when the server names a wap_url. Otherwise the games are appended, pageNo moves
 * to the next page and the footer tells whether more follow.
 */
class SearchTask extends SearchRequest {
    final SearchActivity activity;
    private final int page;

    SearchTask(SearchActivity activity, Context context, String keyword, int page) {
        super(context, keyword, page);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void notifyError(int statusCode, String msg) {
        super.notifyError(statusCode, msg);
        if (page == 1) {
            activity.stateLayout.showError();
        } else if (activity.resultListView != null) {
            activity.resultListView.setFooterState(2);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json == null) {
            notifyError(0, "empty response");
            return;
        }
        AppInfoListBean result = new AppInfoListBean(json);
        List<AppInfo> apps = result.getApklist();
        if (apps == null || apps.isEmpty()) {
            if (page == 1) {
                String wapUrl = result.getWap_url();
                activity.showNullResult(!TextUtils.isEmpty(wapUrl), wapUrl);
            } else if (activity.resultListView != null) {
                activity.resultListView.setFooterState(1);
            }
            return;
        }
        activity.totalCount = result.getTotalsize();
        activity.showSearchResult();
        activity.guessAdapter.addItems(GuessListAdapter.toGuessItems(apps));
        activity.guessAdapter.notifyDataSetChanged();
        activity.resultTitleText.setText("共找到" + activity.totalCount + "个相关游戏");
        activity.pageNo = page;
        activity.resultListView.setFooterState(activity.hasMoreResults() ? 0 : 1);
        activity.pageNo = page + 1;
    }
}
