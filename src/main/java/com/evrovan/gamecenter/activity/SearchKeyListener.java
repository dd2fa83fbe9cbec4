/*
 * Key listener on the search box that starts a search when the enter key is released.
 */
package com.evrovan.gamecenter.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Other keys and the enter key-down return false so typing works normally; acting only on
        // the release gives one search per press.
        if (i != KeyEvent.KEYCODE_ENTER || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        this.activity.startSearch();
        return true;
    }
}
