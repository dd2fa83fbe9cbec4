/*
 * List adapter that shows a flat list of thumbnails as rows of two, with row i covering thumbnails
 * 2i and 2i+1. Each cell gets its image from the BitmapCache or a default drawable, plus a click
 * listener that carries the cell's flat index. The page loader appends later pages to the same
 * list and replaces the page info, which also sets the cell size.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.wallpaper.bitmapcache.AnimationFrame;
import com.evrovan.gamecenter.wallpaper.bitmapcache.BitmapCache;
import com.evrovan.gamecenter.wallpaper.data.Thumbnail;
import com.evrovan.gamecenter.wallpaper.data.ThumbnailPage;

import java.util.ArrayList;

public class ThumbnailAdapter extends BaseAdapter {
    Context context;
    /**
     * Flat list that appendPage grows in place; click listeners pass this same list to the preview
     * screen.
     */
    ArrayList<Thumbnail> thumbnails;
    private final BitmapCache bitmapCache;
    private ThumbnailPage pageInfo;

    public ThumbnailAdapter(Context context, PullDownListView view, ArrayList<Thumbnail> thumbnails,
        ThumbnailPage pageInfo, BitmapCache bitmapCache) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.pageInfo = pageInfo;
        this.bitmapCache = bitmapCache;
    }

    /**
     * Shows the cached image when there is one, otherwise the default thumbnail drawable.
     */
    private void bindThumbnail(ThumbnailImageView view, Thumbnail item, int index) {
        AnimationFrame bitmap = null;
        if (item != null && item.thumbUrl != null) {
            bitmap = bitmapCache.getCachedBitmap(item.thumbUrl);
        }
        if (bitmap != null) {
            // Setting the same drawable again is skipped.
            if (!bitmap.equals(view.getDrawable())) {
                view.setImageDrawable(bitmap);
            }
        } else {
            view.setImageResource(R.drawable.thumbnail_default);
        }
        // A new listener is made on each bind, so a recycled cell opens the preview at its current
        // flat index.
        view.setOnClickListener(new ThumbnailClickListener(this, index));
    }

    public Pair<Thumbnail, Thumbnail> getPair(int index) {
        // Maps a row index to flat indices: row 3 gives thumbnails 6 and 7. getCount rounds down,
        // so both exist for every row it reports.
        return new Pair<Thumbnail, Thumbnail>(thumbnails.get(index * 2), thumbnails.get(index * 2 + 1));
    }

    public ThumbnailPage getPageInfo() {
        return pageInfo;
    }

    public void appendPage(ThumbnailPage pageInfo) {
        if ((pageInfo != null) && (pageInfo.thumbnails != null)) {
            thumbnails.addAll(pageInfo.thumbnails);
        }
    }

    public void setPageInfo(ThumbnailPage pageInfo) {
        this.pageInfo = pageInfo;
    }

    // Each row shows two thumbnails.
    @Override
    public int getCount() {
        if (null == thumbnails) {
            return 0;
        }
        // Integer division drops an odd last thumbnail: 9 thumbnails give 4 rows, and the ninth is
        // hidden until the list grows.
        return thumbnails.size() / 2;
    }

    @Override
    public Object getItem(int index) {
        return getPair(index);
    }

    @Override
    public long getItemId(int index) {
        // Id is the flat index of the row's left thumbnail.
        return index * 2;
    }

    @Override
    public View getView(int index, View v, ViewGroup viewGroup) {
        ThumbnailViewHolder holder;
        // A view without a tag is treated as new. The holder stored as its tag is what
        // PairImageLoader reads to find the row's image views.
        if (v == null || v.getTag() == null) {
            v = LayoutInflater.from(context).inflate(R.layout.wallpaper_item_listview_image, viewGroup, false);
            holder = new ThumbnailViewHolder(this);
            holder.leftImage = (ThumbnailImageView)v.findViewById(R.id.iv_image0);
            holder.rightImage = (ThumbnailImageView)v.findViewById(R.id.iv_image1);
            // Cells are square, half of the current page info's pageSize; 720 gives 360 by 360.
            // The size is set only when a view is inflated.
            int size = pageInfo.pageSize / 2;
            holder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            holder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            holder.position = index;
            v.setTag(holder);
        } else {
            holder = (ThumbnailViewHolder)v.getTag();
            holder.position = index;
        }

        Pair<Thumbnail, Thumbnail> pair = getPair(index);
        bindThumbnail(holder.leftImage, pair.first, index * 2);
        bindThumbnail(holder.rightImage, pair.second, index * 2 + 1);
        return v;
    }
}
