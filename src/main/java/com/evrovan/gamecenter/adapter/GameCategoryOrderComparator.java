/*
 * Sorts categories by ascending getOrder, found by subtracting the two order values, so a lower
 * order comes first and equal orders compare as 0.
 */
package com.evrovan.gamecenter.adapter;

import com.evrovan.gamecenter.bean.GameCategoryInfo;

import java.util.Comparator;

class GameCategoryOrderComparator implements Comparator {
	
	public int compareOrder(GameCategoryInfo lhs, GameCategoryInfo rhs) {
		return lhs.getOrder() - rhs.getOrder();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareOrder((GameCategoryInfo)lhs, (GameCategoryInfo)rhs);
	}
}
