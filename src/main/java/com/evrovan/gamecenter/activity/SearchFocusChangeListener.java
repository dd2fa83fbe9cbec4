/*
 * Keeps the search box's clear button in step with focus and content. On every focus change the
 * current text and focus flag go to updateClearButtonVisibility; on gaining focus with non-empty
 * text, the same text is set again on the box.
 */
package com.evrovan.gamecenter.activity;

import android.text.TextUtils;
import android.view.View;

import com.evrovan.gamecenter.util.Logger;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusChangeListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String text = this.activity.searchEdit.getText().toString();
        this.activity.updateClearButtonVisibility(text, hasFocus);
        if (hasFocus) {
            Logger.logVerbose("search", "onFocusChange " + hasFocus);
            if (!TextUtils.isEmpty(text)) {
                Logger.logVerbose("search", "onFocusChange " + hasFocus + " setText " + text);
                // Setting identical text still counts as a text change, so any TextWatcher on the
                // box runs again.
                this.activity.searchEdit.setText(text);
            }
        }
    }
}
