/*
 * Rating levels; StarBitmapCache.toStarLevel indexes values() by position, so the order has to
 * stay as it is.
 */
package com.evrovan.gamecenter.util;

public enum StarLevel {
    STAR_0,
    STAR_1,
    STAR_2,
    STAR_3,
    STAR_4,
    STAR_5,
    STAR_1_5,
    STAR_2_5,
    STAR_3_5,
    STAR_4_5
}
