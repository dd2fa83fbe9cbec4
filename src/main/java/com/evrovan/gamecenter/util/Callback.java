package com.evrovan.gamecenter.util;

/**
 * Receives a notice when the work starts, then the freed size in bytes when it finishes.
 */
public interface Callback {
    public void onStart();

    void onFinish(long freedSize);
}
