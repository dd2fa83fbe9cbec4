/*
 * Declares one no-argument callback, onFinished, for implementers.
 */
package com.evrovan.gamecenter.view;

public interface OnFinishedListener {
    void onFinished();
}
