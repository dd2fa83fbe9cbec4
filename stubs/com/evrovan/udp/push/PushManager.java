// Stand-in for the push client's manager; no network.
package com.evrovan.udp.push;

import android.content.Context;

public class PushManager {
    /** Starts the client for the application; there is no server to reach. */
    public static void init(Context context) {
    }

    /** Acknowledges a received message; there is no server to tell. */
    public static void onMessageReceived(Context context, String appId, String messageId) {
    }
}
