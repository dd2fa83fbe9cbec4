/*
 * Orders gift packs by availability only. A pack with a positive count sorts before one with zero
 * or less, and two packs on the same side compare as equal. compare casts both arguments to
 * GiftPack.
 */
package com.evrovan.gamecenter.adapter;

import com.evrovan.gamecenter.bean.GiftPack;

import java.util.Comparator;

class FloatGiftPackComparator implements Comparator {
	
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
