/*
 * Names the display states of the search screen: hot words, results, empty or null results, and
 * suggestions.
 */
package com.evrovan.gamecenter.activity;

enum SearchViewType {
    SEARCH_HOT_WORD,
    SEARCH_RESULT,
    SEARCH_RESULT_EMPTY,
    SEARCH_RESULT_NULL,
    SEARCH_SUGGESTION
}
