package com.evrovan.gamecenter.wallpaper.ui.asynclistview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads the parts of the rows an {@link AsyncListView} shows, and of a few rows below them, on a
 * pool of worker threads, and shows each in its row if the row still holds the same position.
 */
public class ItemManager {
    private final ItemBinder binder;
    private final int preloadCount;
    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Loads under way, as "position:part". */
    private final Set<String> pending = new HashSet<String>();
    private AsyncListView listView;

    ItemManager(ItemBinder binder, int preloadCount, int threadPoolSize) {
        this.binder = binder;
        this.preloadCount = preloadCount;
        int size = Math.max(1, threadPoolSize);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    void setListView(AsyncListView listView) {
        this.listView = listView;
    }

    /** Fills the visible rows, then loads ahead. Main thread. */
    void update() {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int headers = listView.getHeaderViewsCount();
        int first = listView.getFirstVisiblePosition();
        int last = first - 1;
        for (int i = 0; i < listView.getChildCount(); i++) {
            int position = first + i - headers;
            View row = listView.getChildAt(i);
            if (position >= 0 && position < dataCount(adapter)) {
                bindRow(adapter, row, position);
                last = first + i;
            }
        }
        int lastData = last - headers;
        for (int p = lastData + 1; p <= lastData + preloadCount && p < dataCount(adapter); p++) {
            if (p >= 0) {
                bindRow(adapter, null, p);
            }
        }
    }

    /** Rows that the binder can fill; a trailing row of another kind (a pending row) is left out. */
    private int dataCount(ListAdapter adapter) {
        int count = adapter.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            ListAdapter inner = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
            if (inner instanceof AsyncLoadTask) {
                count = ((AsyncLoadTask) inner).getDataCount();
            }
        } else if (adapter instanceof AsyncLoadTask) {
            count = ((AsyncLoadTask) adapter).getDataCount();
        }
        return count;
    }

    private ListAdapter dataAdapter(ListAdapter adapter) {
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            return ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    private void bindRow(ListAdapter adapter, final View row, final int position) {
        ListAdapter data = dataAdapter(adapter);
        final Object item = binder.getItem(data, position);
        if (item == null) {
            return;
        }
        int parts = binder.getItemType(data, position);
        for (int part = 0; part < parts; part++) {
            Object cached = binder.getCachedItem(item, part);
            if (cached != null) {
                if (row != null) {
                    binder.displayItem(row, cached, part, true);
                }
                continue;
            }
            final String key = position + ":" + part;
            if (!pending.add(key)) {
                continue;
            }
            final int thisPart = part;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Object result = null;
                    try {
                        result = binder.loadItem(item, thisPart);
                    } finally {
                        final Object loaded = result;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                pending.remove(key);
                                showLoaded(position, thisPart, loaded);
                            }
                        });
                    }
                }
            });
        }
    }

    /** Shows a finished load in the row that now holds position, if one is visible. */
    private void showLoaded(int position, int part, Object result) {
        if (result == null || listView == null) {
            return;
        }
        int index = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (index >= 0 && index < listView.getChildCount()) {
            binder.displayItem(listView.getChildAt(index), result, part, false);
        }
    }
}
