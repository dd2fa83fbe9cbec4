// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley;

/** The connection or the read timed out. */
public class TimeoutError extends VolleyError {
    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
