package com.evrovan.gamecenter.slideexpandablelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.WrapperListAdapter;

/**
 * Wraps the {@link ExpandAdapterWrapper}: clicks on the registered action views of a row go to
 * the list's {@link ItemActionListener} with the row and its position.
 */
public class ActionAdapterWrapper implements WrapperListAdapter {
    private final ExpandAdapterWrapper wrapped;
    private final ActionSlideExpandableListView listView;

    public ActionAdapterWrapper(ExpandAdapterWrapper wrapped, ActionSlideExpandableListView listView) {
        this.wrapped = wrapped;
        this.listView = listView;
    }

    @Override
    public ExpandAdapterWrapper getWrappedAdapter() {
        return wrapped;
    }

    public boolean isExpanded(int position) {
        return wrapped.isExpanded(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row = wrapped.getView(position, convertView, parent);
        int[] ids = listView.actionViewIds;
        if (ids != null) {
            for (int id : ids) {
                View action = row.findViewById(id);
                if (action != null) {
                    action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listView.itemActionListener != null) {
                                listView.itemActionListener.onItemAction(row, v, position);
                            }
                        }
                    });
                }
            }
        }
        return row;
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }
}
