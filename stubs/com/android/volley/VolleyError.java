// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley;

/** A failed request; networkResponse is set when the server answered. */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(String message, NetworkResponse networkResponse) {
        super(message);
        this.networkResponse = networkResponse;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
