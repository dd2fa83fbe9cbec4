/*
 * Exposes the simple class name of SearchActivity as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.activity.SearchActivity;

public class SearchNames {

	public static final String simpleName = SearchActivity.class.getSimpleName();
}
