/*
 * Watches the search box's text. The before and after callbacks only log. On each change the text
 * updates the clear button, then an empty box brings back the hot-word view while any other text
 * asks for suggestions.
 */
package com.evrovan.gamecenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evrovan.gamecenter.util.Logger;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logger.logVerbose("TextChanged", "afterTextChanged s:" + editable.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Logger.logVerbose("TextChanged", "beforeTextChanged s:" + charSequence.toString() + " start:" + i + " count:" + i2 + " after:" + i3);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Logger.logVerbose("TextChanged", "onTextChanged s:" + charSequence.toString() + " start:" + i + " before:" + i2 + " count:" + i3);
        this.activity.updateClearButton(charSequence.toString());
        // Emptying the box, for example through the clear button if this watcher is on the same
        // box, takes this branch and restores hot words instead of asking for suggestions on empty
        // text.
        if (TextUtils.isEmpty(charSequence.toString())) {
            this.activity.restoreHotWordView();
        } else {
            this.activity.showSuggestions(charSequence.toString());
        }
    }
}
