/*
 * Handles taps on autocomplete suggestions. Both callbacks first copy the suggestion's text into
 * the search box. A tap on the suggestion reports a stats click and runs startSearch, while a tap
 * on its arrow only calls search(false) and reports nothing.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.stats.SearchNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.view.autocomplete.Suggestion;
import com.evrovan.gamecenter.view.autocomplete.SuggestionListener;

class SearchSuggestionListener implements SuggestionListener {
    final SearchActivity activity;

    SearchSuggestionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSuggestionClick(Suggestion suggestion) {
        this.activity.searchEdit.setText(suggestion.getText());
        StatsReporter.reportClick(SearchNames.simpleName, "search_suggestion_click", "", suggestion.getText());
        this.activity.startSearch();
    }

    @Override
    public void onArrowClick(Suggestion suggestion) {
        this.activity.searchEdit.setText(suggestion.getText());
        this.activity.search(false);
    }
}
