package com.evrovan.gamecenter.view;

/**
 * Marker interface
 */
public interface Marker {
}
