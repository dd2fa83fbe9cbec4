package com.evrovan.gamecenter.wallpaper.bitmapcache;

import java.io.File;

/**
 * Sets up a {@link BitmapCache}: a memory part bounded in bytes and a disk folder.
 */
public class BitmapCacheBuilder {
    private boolean memoryCacheEnabled;
    private int memoryCacheMaxSize = 4 * 1024 * 1024;
    private boolean diskCacheEnabled;
    private File diskCacheLocation;

    public BitmapCacheBuilder setMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public BitmapCacheBuilder setMemoryCacheMaxSize(int maxSize) {
        memoryCacheMaxSize = maxSize;
        return this;
    }

    public BitmapCacheBuilder setDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public BitmapCacheBuilder setDiskCacheLocation(File location) {
        diskCacheLocation = location;
        return this;
    }

    public BitmapCache build() {
        return new BitmapCache(memoryCacheEnabled, memoryCacheMaxSize, diskCacheEnabled, diskCacheLocation);
    }
}
