/*
 * Group touch modes; the current one gates which gestures take effect.
 */
package com.evrovan.gamecenter.wallpaper.ui;

public enum TouchState2 {
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
