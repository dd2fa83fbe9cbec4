/*
 * Public-field holder grouping a name, an integer count and a url.
 */
package com.evrovan.gamecenter.entity;

public class TitledCount {
    public String name;
    public int count;
    public String url;
}
