// Stand-in for the Weibo SDK's access-token parser under its plain name; no network.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.a.a_2;

public class Oauth2AccessToken {
    /** Reads uid, access_token and expires_in (seconds from now) from an authorization result. */
    public static a_2 parseAccessToken(Bundle values) {
        a_2 token = new a_2();
        if (values == null) {
            return token;
        }
        token.a(values.getString("uid", ""));
        token.b(values.getString("access_token", ""));
        long seconds = 0;
        try {
            seconds = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        token.a(seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0);
        return token;
    }
}
