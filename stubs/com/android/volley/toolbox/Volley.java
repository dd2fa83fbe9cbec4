// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

/** Makes request queues. */
public final class Volley {
    private static final int DEFAULT_POOL_SIZE = 4;

    private Volley() {
    }

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(DEFAULT_POOL_SIZE);
    }

    /** threadPoolSize is the number of worker threads; the stack is not used (HttpURLConnection is). */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack, int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
