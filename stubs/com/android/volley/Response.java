// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley;

/** The callbacks a request delivers to, on the main thread. */
public final class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    private Response() {
    }
}
