// Stand-in for the com.tencent.tauth SDK's UI error (obfuscated name kept as the app calls it); no network.
package com.tencent.tauth;

public class d {
}
