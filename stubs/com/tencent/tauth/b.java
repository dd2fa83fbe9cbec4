// Stand-in for the com.tencent.tauth SDK's UI listener interface (obfuscated name kept as the app calls it); no network.
package com.tencent.tauth;

public interface b {
    /** Cancelled. */
    void a();

    void a(d error);

    void a(Object response);
}
