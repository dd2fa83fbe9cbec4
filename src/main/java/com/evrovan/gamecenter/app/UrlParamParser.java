/*
 * Turns a URL's query string into ContentValues: the text after the first '?' is split on '&', and
 * each piece is split on '='.
 */
package com.evrovan.gamecenter.app;

import android.content.ContentValues;
import android.text.TextUtils;

import com.evrovan.gamecenter.util.Logger;

public class UrlParamParser {
    public static ContentValues parseUrlParams(String url) {
        return toContentValues(extractQuery(url));
    }

    private static String extractQuery(String url) {
        // Only the part between the first and second '?' is used; a URL with no query yields an
        // empty string.
        String[] tmp = url.split("[?]");
        return tmp.length > 1 && !TextUtils.isEmpty(tmp[1]) ? tmp[1] : "";
    }

    private static ContentValues toContentValues(String query) {
        String[] params = query.split("[&]");
        ContentValues v = null;
        // A single parameter, or none, gives null rather than an empty set. For example "x?a=1"
        // returns null, while "x?a=1&b" returns a="1" and b="".
        if (params.length > 1) {
            v = new ContentValues();
            for (int i = 0; i < params.length; i++) {

                // Only the first two '='-separated parts count, so "k=a=b" stores "a". For "k="
                // the split drops the trailing empty part, so the key is stored with an empty
                // value.
                String[] keyValuePair = params[i].split("[=]");
                if (keyValuePair.length > 1) {

                    v.put(keyValuePair[0], keyValuePair[1]);
                } else if (keyValuePair.length == 1) {
                    v.put(keyValuePair[0], "");
                } else {
                    Logger.logDebug("UserManager", "非法url参数：" + query);
                }

            }
        }
        return v;
    }
}
