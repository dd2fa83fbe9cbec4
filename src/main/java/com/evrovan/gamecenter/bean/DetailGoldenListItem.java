/*
 * Plain holder of an int and two strings, all unset until assigned.
 */
package com.evrovan.gamecenter.bean;

public class DetailGoldenListItem {
    public int iconR;
    public String title;
    public String desc;
}
