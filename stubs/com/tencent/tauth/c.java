// Stand-in for the com.tencent.tauth SDK's API (obfuscated name kept as the app calls it); the client app is never installed here; no network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class c {
    /** Creates the API for the given app id. */
    public static c a(String appId, Context context) {
        return new c();
    }

    /** Takes a client activity's result; none is ever pending. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Shares the page the bundle describes. With no client and no network it cannot go out, so
     * the listener is told of an error on the activity's main thread.
     */
    public void a(Activity activity, Bundle params, final b listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.a(new UiError());
            }
        });
    }
}
