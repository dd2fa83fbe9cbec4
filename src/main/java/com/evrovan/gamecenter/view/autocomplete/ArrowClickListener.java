/*
 * Handles a click on a suggestion row's arrow by looking up the suggestion at the stored position
 * and passing it to the adapter's listener, if one is set.
 */
package com.evrovan.gamecenter.view.autocomplete;

import android.view.View;

class ArrowClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    final int position;
    ArrowClickListener(SuggestionAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }
    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onArrowClick(adapter.getSuggestion(position));
        }
    }
}
