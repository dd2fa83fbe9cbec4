package com.evrovan.gamecenter.wallpaper.ui.asynclistview;

/**
 * Sets up an {@link ItemManager} for a binder.
 */
public class ItemManagerBuilder {
    private final ItemBinder binder;
    private boolean preloadItemsEnabled;
    private int preloadItemsCount;
    private int threadPoolSize = 2;

    public ItemManagerBuilder(ItemBinder binder) {
        this.binder = binder;
    }

    /** Whether rows just below the visible ones are loaded ahead. */
    public ItemManagerBuilder setPreloadItemsEnabled(boolean enabled) {
        preloadItemsEnabled = enabled;
        return this;
    }

    public ItemManagerBuilder setPreloadItemsCount(int count) {
        preloadItemsCount = count;
        return this;
    }

    public ItemManagerBuilder setThreadPoolSize(int size) {
        threadPoolSize = size;
        return this;
    }

    public ItemManager build() {
        return new ItemManager(binder, preloadItemsEnabled ? preloadItemsCount : 0, threadPoolSize);
    }
}
