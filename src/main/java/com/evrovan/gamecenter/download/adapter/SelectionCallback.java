/*
 * Lets download rows read and record checked state by package name, and unlock list sliding.
 */
package com.evrovan.gamecenter.download.adapter;

public interface SelectionCallback {
    boolean isChecked(String packageName);

    void setChecked(String packageName, boolean isChecked);

    void unlockListSlide();
}
