// Stand-in for an analytics SDK; records nothing, no network.
package com.analytics.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class Analytics {
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onEvent(Context context, String event, HashMap<String, String> values) {
    }
}
