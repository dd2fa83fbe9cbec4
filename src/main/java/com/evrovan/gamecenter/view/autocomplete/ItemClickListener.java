/*
 * Handles a click on a suggestion row's text by looking up the suggestion at the stored position
 * and passing it to onSuggestionClick, if a listener is set.
 */
package com.evrovan.gamecenter.view.autocomplete;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    final int position;
    ItemClickListener(SuggestionAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }
    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onSuggestionClick(adapter.getSuggestion(position));
        }
    }
}
