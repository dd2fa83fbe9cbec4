// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley;

/** The status and body of a server's reply. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
