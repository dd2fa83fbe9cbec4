/*
 * Click handler for the retry control; it reruns startSearch on the SearchActivity, the same path
 * as the confirm button and the enter key.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchRetryClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startSearch();
    }
}
