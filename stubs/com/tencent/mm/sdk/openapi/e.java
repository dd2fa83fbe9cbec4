// Stand-in for the com.tencent.mm.sdk messaging SDK's API (obfuscated name kept as the app calls it); the client app is never installed here; no network.
package com.tencent.mm.sdk.openapi;

/** Reports the messaging client as absent: nothing to register with, version 0, nothing sent. */
public class e {
    /** Registers the app with the client; there is none. */
    public boolean a(String appId) {
        return false;
    }

    /** The installed client's supported version; 0 when absent. */
    public int a() {
        return 0;
    }

    /** Sends a request to the client; no client takes it. */
    public boolean a(j request) {
        return false;
    }
}
