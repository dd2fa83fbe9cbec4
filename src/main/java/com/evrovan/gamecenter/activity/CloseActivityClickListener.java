/*
 * Click handler that finishes the SearchActivity it was built with, closing the search screen and
 * doing no other cleanup.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final SearchActivity activity;

    CloseActivityClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
