/*
 * Orders system feed messages newest first by comparing their s_time strings, and the raw
 * Comparator method casts both arguments and delegates to the typed compare.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.bean.FeedMessage;

import java.util.Comparator;

class FeedMessageTimeComparator implements Comparator {

    final SystemFeedMessageActivity activity;

    FeedMessageTimeComparator(SystemFeedMessageActivity activity) {
        this.activity = activity;
    }

    public int compare(FeedMessage.SystemMessage o1, FeedMessage.SystemMessage o2) {

        // The operands are swapped to sort in descending order. The comparison is lexicographic,
        // so times sort in date order only if they share one fixed-width format, and a null s_time
        // throws.
        String time1 = o2.getS_time();
        String time2 = o1.getS_time();
        return time1.compareTo(time2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compare((FeedMessage.SystemMessage) o1, (FeedMessage.SystemMessage) o2);
    }
}
