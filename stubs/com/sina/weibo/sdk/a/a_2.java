// Stand-in for the Weibo SDK's access token (obfuscated name kept as the app calls it); no network.
package com.sina.weibo.sdk.a;

import android.text.TextUtils;

/** Holds what is set on it; the expiry is a time in milliseconds. */
public class a_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long d() {
        return expiresTime;
    }

    /** Valid while a token is held and its expiry lies ahead. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public boolean isSessionValid() {
        return a();
    }
}
