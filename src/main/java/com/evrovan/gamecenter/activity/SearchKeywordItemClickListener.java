/*
 * Item click handler for the hot-word grid: the word at the clicked position is copied into the
 * search box, searched through performSearch with the value 1, and reported as a keyword click.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.stats.SearchNames;
import com.evrovan.gamecenter.stats.StatsReporter;

class SearchKeywordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchKeywordItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes hotWords directly, matching HotWordsAdapter, whose cells show the
        // list's entries in order.
        String str = this.activity.hotWords.get(i);
        this.activity.searchEdit.setText(str);
        this.activity.performSearch(this.activity.getSearchText(), 1);
        StatsReporter.reportClick(SearchNames.simpleName, "keyword", "", str);
    }
}
