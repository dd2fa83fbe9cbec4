/*
 * Exposes the simple class name of RecommendFragment as a constant string.
 */
package com.evrovan.gamecenter.stats;

import com.evrovan.gamecenter.fragment.RecommendFragment;

public class RecommendNames {

	public static final String simpleName = RecommendFragment.class.getSimpleName();
}
