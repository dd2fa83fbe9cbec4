/*
 * Carries one page of thumbnail results along with its paging counts and update time.
 */
package com.evrovan.gamecenter.wallpaper.data;

import java.util.ArrayList;

public class ThumbnailPage {

    public ArrayList<Thumbnail> thumbnails;
    public int count;
    public int total;
    public int page;
    public int pageSize;
    public long updateTime;

}
