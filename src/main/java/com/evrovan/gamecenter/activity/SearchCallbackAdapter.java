/*
 * Bridges the HotWordListener callback to the search screen: when hot words are reported as shown,
 * the SearchActivity shows its hot-words layout.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.util.HotWordListener;

class SearchCallbackAdapter implements HotWordListener {
    final SearchActivity activity;

    SearchCallbackAdapter(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onHotWordShown() {
        this.activity.showHotWordsLayout();
    }
}
