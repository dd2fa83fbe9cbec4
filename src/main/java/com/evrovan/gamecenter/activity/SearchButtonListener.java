package com.evrovan.gamecenter.activity;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        // A tap on the content area drops the box focus and the keyboard. It does not search.
        this.activity.clearSearchFocus();
    }
}
