package com.evrovan.gamecenter.wallpaper.bitmapcache;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.evrovan.gamecenter.util.BitmapUtils2;

/**
 * Shown while an image loads: the frames of a given drawable (each an {@link AnimationFrame}),
 * looping when there are several.
 */
public class PlaceholderDrawable extends AnimationDrawable {

    public PlaceholderDrawable(Resources res, Drawable source) {
        if (source instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) source;
            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                addFrame(toFrame(res, animation.getFrame(i)), animation.getDuration(i));
            }
        } else if (source != null) {
            addFrame(toFrame(res, source), 100);
        }
        setOneShot(false);
    }

    private static AnimationFrame toFrame(Resources res, Drawable drawable) {
        return new AnimationFrame(res, BitmapUtils2.toBitmap(drawable), 0);
    }
}
