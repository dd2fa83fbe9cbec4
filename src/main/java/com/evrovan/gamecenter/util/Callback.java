package com.evrovan.gamecenter.util;

/**
 * Receives progress values as longs and a separate completion notice.
 */
public interface Callback {
    public void onComplete();

    void onProgress(long time);
}
