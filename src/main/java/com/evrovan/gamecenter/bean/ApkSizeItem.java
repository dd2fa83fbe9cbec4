/*
 * Turns a numeric size into a value string plus a unit label, choosing the largest of three scales
 * the number reaches. The two parts are kept apart for separate display or joined by toString.
 */
package com.evrovan.gamecenter.bean;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class ApkSizeItem {
    private String value;
    private String unit;

    public static DecimalFormat df = new DecimalFormat(".##");

    public static ApkSizeItem make(long size) {
        ApkSizeItem item = new ApkSizeItem();

        // Thresholds are 1048576 for GB and 1024 for MB, and anything smaller is labelled KB
        // without scaling. For example, 1536 gives 1.5 with MB, 500 gives 500 with KB, and zero or
        // negative numbers fall through to KB.
        if ((size / (1024 * 1024)) > 0) {
            item.setUnit("GB");
            item.setValue(df.format(size / (1024 * 1024 * 1.0)));
        } else if (size / 1024 > 0) {
            item.setUnit("MB");
            item.setValue(df.format(size / (1024 * 1.0)));
        } else {
            item.setUnit("KB");
            item.setValue(String.valueOf(size));
        }
        item.getValue();
        return item;
    }

    public static ApkSizeItem make(String sizestr) {
        Long size = 0L;

        // Null, empty or non-numeric text leaves size at 0, so the result is 0KB instead of an
        // exception.
        if (!TextUtils.isEmpty(sizestr))
            try {
                size = Long.parseLong(sizestr);
            } catch (NumberFormatException e) {

            }
        return make(size.longValue());
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ApkSizeItem setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return value + unit;
    }

}
