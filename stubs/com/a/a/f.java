// Stand-in for the analytics SDK's static agent (obfuscated name kept as the app calls it); records nothing, no network.
package com.a.a;

import android.content.Context;

import java.util.HashMap;

public class f {
    /** Screen paused. */
    public static void a(Context context) {
    }

    /** Screen resumed. */
    public static void b(Context context) {
    }

    /** Page shown. */
    public static void a(String page) {
    }

    /** Page left. */
    public static void b(String page) {
    }

    /** Custom event. */
    public static void a(Context context, String event, HashMap<String, String> values) {
    }

    /** Configuration switch. */
    public static void a(boolean enabled) {
    }

    /** Start-up. */
    public static void c(Context context) {
    }

    /** Debug mode. */
    public static void b(boolean debug) {
    }
}
