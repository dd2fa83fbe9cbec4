/*
 * Exposes the simple class name of CategoryAndSubjectFragment as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.fragment.CategoryAndSubjectFragment;

public class CategoryAndSubjectNames {

	public static final String simpleName = CategoryAndSubjectFragment.class.getSimpleName();
}
