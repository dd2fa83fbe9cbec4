/*
 * Loads the next thumbnail page for the endless list and appends it to the ThumbnailAdapter.
 * loadInBackground sends a request and blocks on a latch until PageLoadCallback fills pageData and
 * loadSucceeded. onLoadFinished then appends the page and makes it the adapter's page info.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.content.Context;

import com.evrovan.gamecenter.wallpaper.loader.PageRequest;
import com.evrovan.gamecenter.wallpaper.data.ThumbnailPage;
import com.evrovan.gamecenter.wallpaper.ui.asynclistview.AsyncLoadTask;
import com.evrovan.gamecenter.wallpaper.ui.asynclistview.ImageLoadListener;

import java.util.concurrent.CountDownLatch;

public class PageLoadTask extends AsyncLoadTask {
    private ThumbnailAdapter adapter;
    ThumbnailPage pageData = null;
    /**
     * Set from the callback before the latch is released, and reset at the start of each load.
     */
    boolean loadSucceeded = false;

    public PageLoadTask(Context context, ThumbnailAdapter thumbnailAdapter, ImageLoadListener imageLoadListener,
        boolean flag) {
        super(context, thumbnailAdapter, imageLoadListener, flag);
        this.adapter = thumbnailAdapter;
    }

    @Override
    protected boolean loadInBackground() {
        ThumbnailPage pageInfo = adapter.getPageInfo();
        CountDownLatch latch = new CountDownLatch(1);
        loadSucceeded = false;
        // A request is sent only when page info exists and its count is 0. Otherwise the latch is
        // released at once and the result is false. For example, page 3 with count 0 requests page
        // 4 with the same update time, page size and total.
        if ((pageInfo != null) && (pageInfo.count == 0)) {
            int nextPage = pageInfo.page + 1;
            long updateTime = pageInfo.updateTime;
            int pageSize = pageInfo.pageSize;
            int total = pageInfo.total;
            PageRequest pageRequest = new PageRequest(getContext(), nextPage, updateTime, pageSize, total,
                new PageLoadCallback(this, nextPage, latch));
            pageRequest.send();
        } else {
            latch.countDown();
        }

        // Wait until the request callback has answered.
        try {
            latch.await();
            if (loadSucceeded) {
                return true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onLoadFinished() {
        // A stored page is appended and becomes the adapter's page info, so the next load asks for
        // the page after it. Clearing pageData keeps it from being appended twice.
        if (pageData != null) {
            adapter.appendPage(pageData);
            adapter.setPageInfo(pageData);
            pageData = null;
        }
    }
}
