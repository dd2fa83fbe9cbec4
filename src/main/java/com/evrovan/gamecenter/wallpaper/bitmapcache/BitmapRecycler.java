package com.evrovan.gamecenter.wallpaper.bitmapcache;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Releases the image of a view that goes away. The bitmaps themselves may still be in the
 * {@link BitmapCache}, so they are only let go, not recycled.
 */
public final class BitmapRecycler {

    private BitmapRecycler() {
    }

    public static void recycle(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        imageView.setImageDrawable(null);
    }
}
