/*
 * Per-row view holder stored as the row view's tag. It keeps the left and right image views and
 * the row index last bound.
 */
package com.evrovan.gamecenter.wallpaper.ui;

public class ThumbnailViewHolder {
    final ThumbnailAdapter owner;
    public int position;
    public ThumbnailImageView leftImage;
    public ThumbnailImageView rightImage;

    public ThumbnailViewHolder(ThumbnailAdapter owner) {
        this.owner = owner;
    }
}
