package com.evrovan.gamecenter.activity;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        // This click clears the search history. It does not search.
        this.activity.clearHistory();
    }
}
