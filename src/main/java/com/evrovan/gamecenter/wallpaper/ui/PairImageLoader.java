/*
 * Binds images to list rows that each hold two thumbnails. It turns a row's pair of Thumbnail
 * items into a pair of URLs, and index 0 or 1 selects the left or right URL. Each image is looked
 * up in the BitmapCache first. If it is absent, it is decoded from the URL's local file at a
 * sample size fitted to imageSize. displayItem puts the result on the matching image view of the
 * row's ThumbnailViewHolder.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.View;
import android.widget.Adapter;

import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.wallpaper.loader.ImageLoader2;
import com.evrovan.gamecenter.wallpaper.bitmapcache.AnimationFrame;
import com.evrovan.gamecenter.wallpaper.bitmapcache.BitmapCache;
import com.evrovan.gamecenter.wallpaper.data.Thumbnail;
import com.evrovan.gamecenter.wallpaper.ui.asynclistview.ItemBinder;

public class PairImageLoader extends ItemBinder {
    private final Context context;
    private final BitmapCache bitmapCache;
    /**
     * Target edge in pixels; the sample size is computed against a square of imageSize by
     * imageSize.
     */
    private int imageSize;

    public PairImageLoader(Context context, BitmapCache bitmapCache, int imageSize) {
        this.context = context;
        this.bitmapCache = bitmapCache;
        this.imageSize = imageSize;
    }

    /**
     * Returns null when the adapter gives no pair; a missing side becomes a null URL.
     */
    public Pair<String, String> getItemPair(Adapter adapter, int position) {
        Pair<String, String> thumbPair = null;
        Pair<Thumbnail, Thumbnail> pair = (Pair<Thumbnail, Thumbnail>)adapter.getItem(position);
        if (pair != null) {
            Thumbnail left = pair.first;
            Thumbnail right = pair.second;
            String leftUrl = (left != null) ? left.thumbUrl : null;
            String rightUrl = (right != null) ? right.thumbUrl : null;
            thumbPair = new Pair<String, String>(leftUrl, rightUrl);
        }
        return thumbPair;
    }

    public AnimationFrame loadBitmap(Pair<String, String> p, int index) {
        AnimationFrame bitmap = null;
        String url = null;
        // Any index other than 0 or 1 leaves url null.
        if (index == 0) {
            url = p.first;
        } else if (index == 1) {
            url = p.second;
        }

        bitmap = bitmapCache.getCachedBitmap(url);
        if (bitmap == null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image bounds, so the sample size is known before
                // the full decode allocates pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(ImageLoader2.getLocalPath(url), options);
                options.inSampleSize = ImageLoader2.computeSampleSize(options, imageSize, imageSize);
                options.inJustDecodeBounds = false;
                bitmap = bitmapCache.decodeBitmap(url, ImageLoader2.getLocalPath(url), options);
            } catch (Exception e) {
                // Decode failures are swallowed and null is returned, and displayItem ignores
                // null, so the cell keeps its current image.
                ;
            }
        }

        return bitmap;
    }

    @Override
    public Object getCachedItem(Object item, int index) {
        return getCachedBitmap((Pair<String, String>)item, index);
    }

    public void displayItem(View view, AnimationFrame item, int index, boolean flag) {
        Logger.logDebug("displayItem", String.valueOf(item == null));
        if (item != null) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder)view.getTag();
            if (holder != null) {
                Logger.logDebug("displayItem", String.valueOf(holder.position));
                // Index selects the left or right view. The drawable is set only when it differs
                // from the one already shown.
                if ((index == 0) && !item.equals(holder.leftImage.getDrawable())) {
                    holder.leftImage.setImageDrawable(item);
                }

                if ((index == 1) && !item.equals(holder.rightImage.getDrawable())) {
                    holder.rightImage.setImageDrawable(item);
                }
            }
        }
    }

    @Override
    public void displayItem(View view, Object item, int index, boolean flag) {
        displayItem(view, (AnimationFrame)item, index, flag);
    }

    @Override
    public boolean isSameItem(Adapter adapter, int i, int j) {
        return super.isSameItem(adapter, i, j);
    }

    @Override
    public int getItemType(Adapter adapter, int index) {
        // Every row reports type 2.
        return 2;
    }

    /**
     * Selects a side the same way as loadBitmap, but only reads the cache and never decodes.
     */
    public AnimationFrame getCachedBitmap(Pair<String, String> p, int index) {
        AnimationFrame bitmap = null;
        String url = null;
        if (index == 0) {
            url = p.first;
        } else if (index == 1) {
            url = p.second;
        }

        if (p != null) {
            bitmap = bitmapCache.getCachedBitmap(url);
        }

        return bitmap;
    }

    @Override
    public Object loadItem(Object item, int index) {
        return loadBitmap((Pair<String, String>)item, index);
    }

    @Override
    public Object getItem(Adapter adapter, int index) {
        return getItemPair(adapter, index);
    }
}
