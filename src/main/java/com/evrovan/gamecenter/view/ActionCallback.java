/*
 * Declares two no-argument callbacks, onShow and onHide, for implementers.
 */
package com.evrovan.gamecenter.view;

public interface ActionCallback {
    void onShow();

    void onHide();
}
