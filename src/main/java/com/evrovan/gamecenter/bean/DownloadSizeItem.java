/*
 * Turns a raw download count into a value and unit pair by dividing by the largest matching power
 * of ten and truncating.
 */
package com.evrovan.gamecenter.bean;

import android.text.TextUtils;

public class DownloadSizeItem {
    private long value;
    private String unit;

    /**
     * Empty, null or unparsable text is treated as a count of 0, which yields value 0 with the
     * last unit.
     */
    public static DownloadSizeItem make(String downloadCountText) {
        long downloadCount = 0;
        if (!TextUtils.isEmpty(downloadCountText)) {
            try {
                downloadCount = Long.parseLong(downloadCountText);
            } catch (NumberFormatException e) {
            }
        }
        return make(downloadCount);
    }

    public static DownloadSizeItem make(long downloadCount) {
        DownloadSizeItem downloadCountItem = new DownloadSizeItem();
        // Checks run from largest to smallest. 23,456,789 gives 2 with the first unit, 5,600,000
        // gives 5 and 45,678 gives 4, while 9,999 falls through unchanged; negative counts also
        // fall through.
        if (downloadCount / 10000000 > 0) {
            downloadCountItem.setUnit("千万次");
            downloadCountItem.setValue(downloadCount / 10000000);
        } else if (downloadCount / 1000000 > 0) {
            downloadCountItem.setUnit("百万次");
            downloadCountItem.setValue(downloadCount / 1000000);
        } else if (downloadCount / 10000 > 0) {
            downloadCountItem.setUnit("万次");
            downloadCountItem.setValue(downloadCount / 10000);
        } else {
            downloadCountItem.setUnit("次");
            downloadCountItem.setValue(downloadCount);
        }

        return downloadCountItem;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return value + unit;
    }

}
