/*
 * Touch listener that hides the soft keyboard for the search box on any touch and returns false,
 * so the touched view still handles the event.
 */
package com.evrovan.gamecenter.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hideSoftInput(this.activity.searchEdit);
        return false;
    }
}
