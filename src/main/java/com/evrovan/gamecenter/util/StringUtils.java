/*
 * Treats null, empty and whitespace-only strings as blank; for example, "  " counts as blank.
 */
package com.evrovan.gamecenter.util;

public class StringUtils {
    public static boolean isBlank(String str){
        return str== null || str.trim().length() == 0;
    }
}
