package com.evrovan.gamecenter.wallpaper.bitmapcache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A decoded image held by the {@link BitmapCache}, also usable as one frame of a
 * {@link PlaceholderDrawable}.
 */
public class AnimationFrame extends BitmapDrawable {
    private final int size;

    /**
     * @param size the bytes of the image file it was decoded from, or 0 to use the bitmap's own
     *             size
     */
    public AnimationFrame(Resources res, Bitmap bitmap, int size) {
        super(res, bitmap);
        this.size = size > 0 ? size : bitmap.getByteCount();
    }

    /** Whether the bitmap is still there to draw. */
    public boolean isBitmapLoaded() {
        return getBitmap() != null && !getBitmap().isRecycled();
    }

    /** The size of the image in bytes. */
    public int getSize() {
        return size;
    }
}
