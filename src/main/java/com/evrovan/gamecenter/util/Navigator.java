/*
 * Lazily created single instance that stores a target class set through setTargetClass.
 * getInstance checks and assigns without synchronization, so it relies on being called from one
 * thread.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;

public class Navigator {
    private static Navigator instance = null;

    private Navigator() {

    }

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    public void init(Context context) {
    }

    private Class targetClass;

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public void setAction(String action) {
    }

}
