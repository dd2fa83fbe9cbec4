/*
 * Receives the first thumbnail page and wires the list up. On success it builds the
 * ThumbnailAdapter, wraps it in a PageLoadTask, creates the per-row image binder, then sends
 * message 0 to the list's handler. On failure it sends message 1, and a null success result sends
 * nothing.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.wallpaper.bitmapcache.BitmapCache;
import com.evrovan.gamecenter.wallpaper.data.ThumbnailPage;
import com.evrovan.gamecenter.wallpaper.ui.asynclistview.ImageLoadListener;

class ListDataCallback implements ApiCallback {
    final ListLoadCallback owner;

    ListDataCallback(ListLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int i, String s) {
        owner.listView.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            ThumbnailPage firstPageData = (ThumbnailPage)obj;
            BitmapCache bitmapCache = MyVolley.getBitmapCache();

            ThumbnailAdapter thumbAdapter = new ThumbnailAdapter(owner.listView.getContext(), owner.listView,
                firstPageData.thumbnails, firstPageData, bitmapCache);
            ImageLoadListener imageLoadListener = new ImageLoadListener(owner.listView.getContext(),owner.listView);
            // The list's adapter field holds the PageLoadTask that wraps the ThumbnailAdapter, so
            // further pages go through it.
            owner.listView.adapter = new PageLoadTask(owner.listView.getContext(), thumbAdapter, imageLoadListener, true);
            // The binder's image size is half of pageSize, the same square size the adapter gives
            // each thumbnail cell.
            owner.listView.pageCallback = new PairImageLoader(owner.listView.getContext(), bitmapCache, firstPageData.pageSize / 2);
            owner.listView.handler.sendEmptyMessage(0);
        }
    }
}
