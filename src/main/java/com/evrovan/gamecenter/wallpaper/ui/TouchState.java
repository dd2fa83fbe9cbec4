/*
 * States of the zoomable image's touch handling, set by the listeners and animators.
 */
package com.evrovan.gamecenter.wallpaper.ui;

public enum TouchState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM;
}
