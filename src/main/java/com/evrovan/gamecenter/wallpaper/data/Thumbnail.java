/*
 * Holds one wallpaper's title, thumbnail address, full image address, path and id, and carries
 * them across process boundaries as a Parcelable.
 */
package com.evrovan.gamecenter.wallpaper.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Thumbnail implements Parcelable {

    public String title;
    public String thumbUrl;
    public String url;
    public String path;
    public String imageId;

    /**
     * Sets url only when imageId is non-empty; otherwise url keeps its previous value, which may
     * be null.
     */
    public void buildUrl(String fileLocation, int width,int height){
        if(!TextUtils.isEmpty(imageId)){
            url = "http://download.images.example/"+ fileLocation +"?id=" + imageId + "&w=" + width + "&h=" + height;
        }
    }

    @Override
    public String toString(){
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, thumbUrl, imageId, path, url must match
        // ThumbnailCreator.readThumbnail, or values are read back into the wrong fields.
        dest.writeString(title);
        dest.writeString(thumbUrl);
        dest.writeString(imageId);
        dest.writeString(path);
        dest.writeString(url);
    }
    public static final Parcelable.Creator<Thumbnail> CREATOR = new ThumbnailCreator();
}
