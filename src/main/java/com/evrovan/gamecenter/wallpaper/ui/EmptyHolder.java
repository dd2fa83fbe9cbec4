/*
 * Stateless placeholder type with only a no-argument constructor.
 */
package com.evrovan.gamecenter.wallpaper.ui;

class EmptyHolder {
    EmptyHolder() {
    }
}
