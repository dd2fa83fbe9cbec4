package com.evrovan.util.select;

import java.util.Random;

public class QuickSelect {

    // A negative k counts from the end of the array.
    public static int kthSmallest(final int[] orig, int k) {
        if (orig == null || orig.length == 0) {
            throw new IllegalArgumentException();
        }
        if (k < 0) {
            // For example, with length 5, k = -1 becomes 4.
            k += orig.length;
        }
        if (k < 0 || k >= orig.length) {
            throw new IllegalArgumentException();
        }

        // partition reorders in place, so it works on a copy and the caller's array stays
        // unchanged.
        return selectRange(orig.clone(), 0, orig.length, k, 0, 0);
    }

    private static int selectRange(final int[] a, final int start, final int end, final int k, final int extra0, final int extra1) {
        final int[] pivotInfo = partition(a, start, end);
        final int pivot = pivotInfo[0];
        final int pivotStart = pivotInfo[0];
        final int pivotEnd = pivotInfo[1] + pivotStart - 1;

        assert pivot >= start && pivot < end;

        if (pivot > k) {
            return selectRange(a, start, pivot, k, pivot, pivot + 1);

        } else if (pivotEnd > k) {
            return a[pivot];

        } else if (pivot < k) {
            return selectRange(a, pivot + 1 ,  end, k, extra0, extra1);

        } else {  // pivot == k
            return a[pivot];

        }
    }

    // end is *not* included in the range to partition, from is.
    // Returns an array of size 2.
    // The first element is the final index of the pivot.
    // The second element is the number of elements in the range equal to the pivot.
    private static  int[] partition(final int[] a, final int from, final int end) {
        // The pivot is chosen at random. nextInt needs end > from, so the range must not be empty.
        final int pivotIdx = (new Random()).nextInt(end - from) + from;
        final int pivot = a[pivotIdx];

        // Parking the pivot in the last slot keeps the loop from moving it; it is swapped to
        // smallest + 1 afterwards.
        a[pivotIdx] = a[end - 1];
        a[end - 1] = pivot;

        int smallest = from - 1;
        // Starts at 1 so the pivot itself is counted with the values equal to it.
        int pivotCount = 1;
        for (int i = from; i < end - 1; ++i) {
            if (a[i] < pivot) {
                ++smallest;
                int tmp = a[smallest];
                a[smallest] = a[i];
                a[i] = tmp;
            } else if (a[i] == pivot) {
                ++pivotCount;
            }
        }
        a[end - 1] = a[smallest + 1];
        a[smallest + 1] = pivot;
        return new int[] { 1 + smallest, pivotCount };
    }

}
