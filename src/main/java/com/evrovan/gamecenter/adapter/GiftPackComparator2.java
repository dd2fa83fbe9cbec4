/*
 * Orders gift packs so those with a positive count precede those with zero or less, while packs on
 * the same side compare as 0. compare casts both arguments to GiftPack before comparing them.
 */
package com.evrovan.gamecenter.adapter;

import com.evrovan.gamecenter.bean.GiftPack;

import java.util.Comparator;

class GiftPackComparator2 implements Comparator {
	
	public int compareAvailability(GiftPack pack1, GiftPack pack2) {
		if ((pack1.getAlivableCount() > 0 && pack2.getAlivableCount() > 0) || 
				(pack1.getAlivableCount() <= 0 && pack2.getAlivableCount() <= 0))
			return 0;
		else if (pack1.getAlivableCount() > 0)
			return -1;
		else
			return 1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareAvailability((GiftPack) lhs, (GiftPack) rhs);
	}
	
}
