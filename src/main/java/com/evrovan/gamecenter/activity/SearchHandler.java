package com.evrovan.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import com.evrovan.gamecenter.view.autocomplete.SuggestionAdapter;

/**
 * Runs the debounced suggestion lookup: message 1111 carries the typed text, and the suggestion
 * adapter's filter fetches the matches for it.
 */
class SearchHandler extends Handler {
    final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1111) {
            SuggestionAdapter adapter = activity.getSuggestionAdapter();
            if (adapter != null) {
                adapter.getFilter().filter((String) msg.obj);
            }
        }
    }
}
