package com.evrovan.gamecenter.wallpaper.ui.asynclistview;

import android.view.View;
import android.widget.Adapter;

/**
 * Says how the rows of an {@link AsyncListView} get their slow content: each row has
 * getItemType parts, each loaded from the row's item (getItem) on a worker thread unless the
 * memory already holds it.
 */
public abstract class ItemBinder {

    /** What the row at position needs loaded, or null for nothing. Main thread. */
    public abstract Object getItem(Adapter adapter, int position);

    /** The part already in memory, or null. Main thread. */
    public abstract Object getCachedItem(Object item, int part);

    /** Loads the part. Worker thread. */
    public abstract Object loadItem(Object item, int part);

    /** Shows a loaded part in the row. Main thread. */
    public abstract void displayItem(View row, Object result, int part, boolean fromMemory);

    /** The number of parts of the row at position. */
    public abstract int getItemType(Adapter adapter, int position);

    /** Whether rows i and j need the same content, so one load serves both. */
    public boolean isSameItem(Adapter adapter, int i, int j) {
        if (i == j) {
            return true;
        }
        Object a = getItem(adapter, i);
        return a != null && a.equals(getItem(adapter, j));
    }
}
