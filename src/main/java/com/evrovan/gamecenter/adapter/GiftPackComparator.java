/*
 * Orders gift packs for GiftPackAdapter.addGiftPacks by stock alone, and two packs on the same
 * side of zero compare equal. compare casts both arguments to GiftPack, so any other element type
 * throws ClassCastException.
 */
package com.evrovan.gamecenter.adapter;

import com.evrovan.gamecenter.bean.GiftPack;

import java.util.Comparator;

/* 对礼包进行排序，有货的在前，没货的在后 */
class GiftPackComparator implements Comparator {
    final GiftPackAdapter adapter;

    GiftPackComparator(GiftPackAdapter giftPackAdapter) {
        this.adapter = giftPackAdapter;
    }

    public int compareByStock(GiftPack g1, GiftPack g2) {
        // Available counts 3 and 0 give -1, 0 and 3 give 1, and 3 and 7 or 0 and -1 give 0.
        if (g1.getAlivableCount() <= 0
                && g2.getAlivableCount() <= 0
                || (g1.getAlivableCount() > 0 && g2.getAlivableCount() > 0)) {
            return 0;
        } else {
            if (g1.getAlivableCount() > 0) {
                return -1;
            } else {
                return 1;
            }
        }
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByStock((GiftPack)lhs, (GiftPack)rhs);
    }
}
