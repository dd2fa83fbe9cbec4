package com.evrovan.gamecenter.wallpaper.ui.asynclistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * An adapter that shows the rows of another and, while it keeps appending, one more row at the
 * end: when that row comes into view, loadInBackground runs on a thread of its own, and on success
 * onLoadFinished runs on the main thread before the list is refreshed. A load that fails stops the
 * appending.
 */
public abstract class AsyncLoadTask extends BaseAdapter {
    private final Context context;
    private final ListAdapter wrapped;
    private final ImageLoadListener loadListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean keepAppending;
    private boolean loading;

    public AsyncLoadTask(Context context, ListAdapter wrapped, ImageLoadListener loadListener,
            boolean keepAppending) {
        this.context = context;
        this.wrapped = wrapped;
        this.loadListener = loadListener;
        this.keepAppending = keepAppending;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Loads the next rows; blocks. Returns whether they were loaded. Worker thread. */
    protected abstract boolean loadInBackground();

    /** Adds the loaded rows to the wrapped adapter. Main thread. */
    protected abstract void onLoadFinished();

    public Context getContext() {
        return context;
    }

    /** The rows of the wrapped adapter, without the pending row. */
    int getDataCount() {
        return wrapped.getCount();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepAppending ? 1 : 0);
    }

    private boolean isPendingRow(int position) {
        return keepAppending && position == wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return isPendingRow(position) ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isPendingRow(position) ? -1 : wrapped.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPendingRow(position) ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isPendingRow(position) && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isPendingRow(position)) {
            startLoad();
            return loadListener.getPendingView(parent);
        }
        return wrapped.getView(position, convertView, parent);
    }

    private void startLoad() {
        if (loading) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean loaded = false;
                try {
                    loaded = loadInBackground();
                } finally {
                    final boolean result = loaded;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                            if (result) {
                                onLoadFinished();
                            } else {
                                keepAppending = false;
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }
}
