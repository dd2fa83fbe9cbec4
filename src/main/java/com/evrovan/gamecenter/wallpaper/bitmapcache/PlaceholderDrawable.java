package com.evrovan.gamecenter.wallpaper.bitmapcache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return new AnimationFrame(res, ((BitmapDrawable) drawable).getBitmap(), 0);
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return new AnimationFrame(res, bitmap, 0);
    }
}
