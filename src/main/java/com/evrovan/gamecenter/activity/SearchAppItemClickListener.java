/*
 * Item click handler for the search app list. It reads the AppInfo at the clicked position, opens
 * GameDetailActivity with that app's package name, docid and a "search_suggestion" source tag,
 * applies the forward transition, then reports the click under the search stats name.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.stats.SearchNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

class SearchAppItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchAppItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The cast expects the list's adapter to return AppInfo items; any other item type throws
        // ClassCastException before anything opens.
        AppInfo appInfo = (AppInfo) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this.activity, GameDetailActivity.class);
        intent.putExtra("from", "search_suggestion");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("package_name", appInfo.getPackage_name());
        intent.putExtra("docid", appInfo.getDocid());
        this.activity.startActivity(intent);
        AppHelper.applyForwardTransition(this.activity);
        StatsReporter.reportClick(SearchNames.simpleName, "search_suggestion", "", "");
    }
}
