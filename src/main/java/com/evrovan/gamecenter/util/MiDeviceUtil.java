/*
 * Case-insensitive checks on a device model string: isMiDevice matches a "mi-" or "mi " prefix or
 * one exact model string, and isMi3 matches "mi 3" exactly.
 */
package com.evrovan.gamecenter.util;

public class MiDeviceUtil {

    public static String[] MI_PREFIXES = { "MI-", "MI ", "" };

    public static boolean isMiDevice(String model) {
        // A null model throws NullPointerException here.
        model = model.toLowerCase();
        return model.startsWith("mi-") || model.startsWith("mi ") || model.equals("2013022");
    }

    public static boolean isMi3(String model) {
        return model.toLowerCase().equals("mi 3");
    }
}
