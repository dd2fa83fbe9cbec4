/*
 * Applies the outcome of a list load on the thread of the handler's looper. Message 0 installs an
 * ItemManager and the adapter and clears the placeholder views. Message 1 shows the error view
 * with a retry button.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.gamecenter.wallpaper.ui.asynclistview.ItemManagerBuilder;

class PullDownHandler extends Handler {

    final PullDownListView listView;

    PullDownHandler(PullDownListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            ItemManagerBuilder builder = new ItemManagerBuilder(listView.pageCallback);
            // Preloads three items ahead, using a pool of four threads.
            builder.setPreloadItemsEnabled(true).setPreloadItemsCount(3);
            builder.setThreadPoolSize(4);
            listView.setItemManager(builder.build());
            listView.setAdapter(listView.adapter);
            listView.adapter.notifyDataSetChanged();
            // The placeholder views are touched only when an emptyView exists; on success
            // emptyView is also detached from the list's parent.
            if (listView.emptyView != null) {
                listView.loadingView.setVisibility(View.GONE);
                listView.emptyView.setVisibility(View.GONE);
                listView.errorView.setVisibility(View.GONE);
                ((ViewGroup)listView.getParent()).removeView(listView.emptyView);
            }
        } else if (msg.what == 1) {
            if (listView.emptyView != null) {
                listView.loadingView.setVisibility(View.GONE);
                listView.errorView.setVisibility(View.VISIBLE);
                // Each failure installs a new retry listener, replacing the previous one.
                listView.reloadButton.setOnClickListener(new RetryClickListener(this));
            }
        }
    }
}
