// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley;

/** How long one attempt may take, and whether a timed-out request is tried again. */
public interface RetryPolicy {
    int getCurrentTimeout();

    /** Prepares the next attempt, or throws the error when no attempt is left. */
    void retry(VolleyError error) throws VolleyError;
}
