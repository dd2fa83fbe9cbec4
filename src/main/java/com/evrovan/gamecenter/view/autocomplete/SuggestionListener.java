/*
 * Callback pair fired by row clicks, one for a text tap and one for an arrow tap.
 */
package com.evrovan.gamecenter.view.autocomplete;

public interface SuggestionListener {
    void onSuggestionClick(Suggestion suggetion);
    void onArrowClick(Suggestion suggetion);
}
