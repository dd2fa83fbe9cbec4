/*
 * Maps URL substrings to custom user-agent strings that are read from JSON in
 * AppSettings.getWebUserAgentConfig, and returns the matching agent for a URL. The lazy singleton
 * parses once, at construction. reset drops the instance so that the next getInstance parses the
 * current settings again.
 */
package com.evrovan.gamecenter.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAgentHelper {

    private static UserAgentHelper instance;
    private HashMap<String, String> userAgentMap;

    private UserAgentHelper() {
        parseUserAgents(AppSettings.getWebUserAgentConfig());
    }

    public static UserAgentHelper getInstance() {
        if (instance == null) {
            instance = new UserAgentHelper();
        }
        return instance;
    }

    /**
     * Expects an object whose user_msg array holds web_key and ua_string entries. Empty input
     * leaves the map empty, and a JSONException partway through keeps the entries stored before
     * it.
     */
    private void parseUserAgents(String jsonStr) {
        userAgentMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObj.getJSONArray("user_msg");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    String wapKey = obj.optString("web_key");
                    String ua = obj.optString("ua_string");

                    // When web_key repeats, the first entry wins. A missing web_key is stored as
                    // the empty string, which every URL contains.
                    if (!userAgentMap.containsKey(wapKey)) {
                        userAgentMap.put(wapKey, ua);
                    }

                }
            } catch (JSONException e) {
                Logger.logVerboseWithThrowable("WapUserAgentUtil", "", e);
            }
        }
    }

    /**
     * Walks every key and keeps the last match in HashMap iteration order, so when keys overlap
     * the winner is not fixed. No match returns an empty string.
     */
    public String getUserAgent(String url) {
        String specialUserAgent = "";
        Iterator<String> iter;
        String key;
        if (userAgentMap != null) {
            iter = userAgentMap.keySet().iterator();
            while (iter.hasNext()) {
                key = iter.next();
                Logger.logVerbose("WapUserAgentUtil", "wap:" + key + " ua:" + userAgentMap.get(key));
                if (url.contains(key)) {
                    specialUserAgent = userAgentMap.get(key);
                }
            }
        } else {
            Logger.logVerbose("WapUserAgentUtil", "wap_ua_map null");
        }
        Logger.logVerbose("WapUserAgentUtil", "return ua:" + specialUserAgent);
        return specialUserAgent;
    }

    /**
     * Only clears the static reference; code holding the old instance can still use its map.
     */
    public void reset() {
        instance = null;
    }
}
