/*
 * Plain holder for one crop in CropImageActivity: file name, path, size, x and y scale, and start
 * and end times.
 */
package com.evrovan.gamecenter.activity;

class CropState
{
    public String name;
    public String path;
    public long size;
    public double scaleX;
    public double scaleY;
    public long startTime;
    public long endTime;

    CropState(CropImageActivity cropimageactivity)
    {
        super();
        activity = cropimageactivity;

    }

    final CropImageActivity activity;
}
