/*
 * Click handler that empties the SearchActivity's search box by setting its text, without touching
 * focus or other views.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class ClearSearchTextListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearSearchTextListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchEdit.setText("");
    }
}
