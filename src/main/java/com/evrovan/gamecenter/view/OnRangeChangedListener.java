/*
 * Receives a new int range as its min and max bounds.
 */
package com.evrovan.gamecenter.view;

public interface OnRangeChangedListener {
    void onRangeChanged(int min, int max);
}
