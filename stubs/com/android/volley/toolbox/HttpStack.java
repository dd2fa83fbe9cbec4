// Stand-in for the app's modified Volley library (written from the app's calls).
package com.android.volley.toolbox;

/** Only a parameter type of Volley.newRequestQueue; the app passes null. */
public interface HttpStack {
}
