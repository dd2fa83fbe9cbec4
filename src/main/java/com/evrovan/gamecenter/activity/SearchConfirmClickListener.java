/*
 * Click handler that starts a search through the SearchActivity's startSearch, the same entry
 * point the enter key and the retry control use.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class SearchConfirmClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchConfirmClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startSearch();
    }
}
