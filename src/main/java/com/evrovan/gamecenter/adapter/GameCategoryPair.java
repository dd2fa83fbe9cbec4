/*
 * One row of two categories, where right stays null when the count is odd.
 */
package com.evrovan.gamecenter.adapter;

import com.evrovan.gamecenter.bean.GameCategoryInfo;

class GameCategoryPair {
	public GameCategoryInfo left = null;
	public GameCategoryInfo right = null;
}
