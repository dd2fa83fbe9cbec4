/*
 * Maps one int index to another through its single method, mapIndex.
 */
package com.evrovan.gamecenter.view;

public interface PageIndexMapper {
    int mapIndex(int original);
}
