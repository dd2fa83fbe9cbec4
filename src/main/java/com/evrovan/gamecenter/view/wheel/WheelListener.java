package com.evrovan.gamecenter.view.wheel;

/**
 * Told when the lottery wheels start turning and when the last one has stopped.
 */
public interface WheelListener {
    void onWheelStop();

    void onWheelStart();
}
