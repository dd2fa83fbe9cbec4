// Stand-in for the push client's service control (obfuscated name kept as the app calls it); no network.
package com.evrovan.udp.push;

import android.content.Context;

/** Tracks whether the push client was started; it opens no connection. */
public class a_2 {
    private static boolean started;

    /** Whether the push client was started. */
    public static synchronized boolean a(Context context) {
        return started;
    }

    /** Starts the push client. */
    public static synchronized void c(Context context) {
        started = true;
    }

    /** The app came to the front. */
    public static void e(Context context) {
    }

    /** Stops the push client. */
    public static synchronized void f(Context context) {
        started = false;
    }
}
