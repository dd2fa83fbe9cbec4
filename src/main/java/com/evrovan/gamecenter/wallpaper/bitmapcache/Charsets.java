package com.evrovan.gamecenter.wallpaper.bitmapcache;

import java.nio.charset.Charset;

/**
 * The charset of the cache's text files.
 */
final class Charsets {
    static final Charset ENCODING = Charset.forName("US-ASCII");

    private Charsets() {
    }
}
