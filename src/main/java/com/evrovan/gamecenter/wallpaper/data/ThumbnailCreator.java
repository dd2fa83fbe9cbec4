/*
 * Rebuilds Thumbnail objects from a Parcel for Thumbnail.CREATOR, reading the strings in the same
 * order writeToParcel wrote them.
 */
package com.evrovan.gamecenter.wallpaper.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ThumbnailCreator implements Parcelable.Creator {

    public Thumbnail readThumbnail(Parcel source) {
        Thumbnail thumbnail = new Thumbnail();
        thumbnail.title = source.readString();
        thumbnail.thumbUrl = source.readString();
        thumbnail.imageId = source.readString();
        thumbnail.path = source.readString();
        thumbnail.url = source.readString();
        return thumbnail;
    }

    public Thumbnail[] newThumbnailArray(int size) {
        return new Thumbnail[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readThumbnail(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array whose runtime type is Thumbnail[], not Object[], so callers can cast
        // the result to Thumbnail[].
        return newThumbnailArray(size);
    }
}
