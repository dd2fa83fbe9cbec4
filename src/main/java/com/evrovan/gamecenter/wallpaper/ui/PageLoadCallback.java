/*
 * Callback for one next-page request. It stores the reply on the PageLoadTask and releases the
 * latch that the task's background load waits on.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.wallpaper.data.ThumbnailPage;

import java.util.concurrent.CountDownLatch;

class PageLoadCallback implements ApiCallback {
    final PageLoadTask task;
    final int pageIndex;
    final CountDownLatch latch;

    PageLoadCallback(PageLoadTask task, int pageIndex, CountDownLatch latch) {
        this.task = task;
        this.pageIndex = pageIndex;
        this.latch = latch;
    }

    @Override
    public void onFailure(int i, String s) {
        task.loadSucceeded = false;
        latch.countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            task.pageData = (ThumbnailPage)obj;
            // The page data is kept even when its page number differs from the requested one, but
            // only a match marks success.
            if (pageIndex == task.pageData.page) {
                task.loadSucceeded = true;
            }
        }

        // Counted down on every path, including a null result, so any reply releases the waiting
        // loader.
        latch.countDown();
    }
}
