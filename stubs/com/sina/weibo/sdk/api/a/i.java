// Stand-in for the Weibo share SDK's API (obfuscated name kept as the app calls it); the client app is never installed here; no network.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

/**
 * Reports the Weibo client as absent: not installed, API not supported, level 0, nothing sent.
 * A response handed back in an intent (int extra "errCode", string extra "errMsg") reaches the
 * handler.
 */
public class i {
    private f downloadListener;

    /** Whether the client app is installed. */
    public boolean a() {
        return false;
    }

    /** Registers the listener told when the client download is declined. */
    public void a(f listener) {
        downloadListener = listener;
    }

    /**
     * Checks that the client can take requests. It is absent, so when a download would be offered
     * the listener is told it did not happen, and the answer is false.
     */
    public boolean a(boolean offerDownload) {
        if (offerDownload && downloadListener != null) {
            downloadListener.a();
        }
        return false;
    }

    /** Registers the app with the client; there is none to register with. */
    public boolean d() {
        return false;
    }

    /** Whether the installed client supports the share API. */
    public boolean b() {
        return false;
    }

    /** The client's API level; 0 when absent. */
    public int c() {
        return 0;
    }

    /** Sends a multi-message request; no client takes it. */
    public boolean a(l request) {
        return false;
    }

    /** Sends a single-message request; no client takes it. */
    public boolean a(j request) {
        return false;
    }

    /** Hands the response carried by the intent to the handler; false when it carries none. */
    public boolean a(Intent intent, h handler) {
        if (intent == null || handler == null || !intent.hasExtra("errCode")) {
            return false;
        }
        e response = new e();
        response.b = intent.getIntExtra("errCode", 2);
        response.c = intent.getStringExtra("errMsg");
        handler.a(response);
        return true;
    }
}
