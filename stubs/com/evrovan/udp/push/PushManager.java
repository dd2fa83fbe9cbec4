// Stand-in for the push client's manager; no network.
package com.evrovan.udp.push;

import android.content.Context;

public class PushManager {
    private static Context appContext;

    /** Records the application context the client runs in. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Acknowledges a received message; there is no server to tell. */
    public static void onMessageReceived(Context context, String appId, String messageId) {
    }
}
