package com.evrovan.gamecenter.slideexpandablelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.evrovan.gamecenter.R;

/**
 * Wraps a row adapter: the view R.id.expandable_toggle_button of each row opens and closes the
 * view R.id.expandable of the same row. At most one row is open at a time.
 */
public class ExpandAdapterWrapper implements WrapperListAdapter {
    private final ListAdapter wrapped;
    private final SlideExpandableListView listView;
    private int expandedPosition = -1;

    public ExpandAdapterWrapper(ListAdapter wrapped, SlideExpandableListView listView) {
        this.wrapped = wrapped;
        this.listView = listView;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    public boolean isExpanded(int position) {
        return position == expandedPosition;
    }

    public void collapse() {
        expandedPosition = -1;
        refreshRows();
    }

    final void toggle(View row, int position) {
        if (listView.slideLocked) {
            return;
        }
        ExpandableChildListener listener = listView.expandListener;
        if (isExpanded(position)) {
            expandedPosition = -1;
            if (listener != null) {
                listener.onChildToggle(position, row);
            }
        } else if (listener == null || listener.isChildExpandable(position)) {
            expandedPosition = position;
            if (listener != null) {
                listener.onChildClick(position, row);
            }
            refreshRows();
            if (listener != null) {
                listener.onChildExpanded(position, row);
            }
            return;
        }
        refreshRows();
    }

    private void refreshRows() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            Object tag = row.getTag(R.id.expandable);
            View expandable = row.findViewById(R.id.expandable);
            if (tag instanceof Integer && expandable != null) {
                expandable.setVisibility(isExpanded((Integer) tag) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = wrapped.getView(position, convertView, parent);
        row.setTag(R.id.expandable, position);
        View expandable = row.findViewById(R.id.expandable);
        if (expandable != null) {
            expandable.setVisibility(isExpanded(position) ? View.VISIBLE : View.GONE);
        }
        View toggle = row.findViewById(R.id.expandable_toggle_button);
        if (toggle != null) {
            toggle.setOnClickListener(new ToggleClickListener(this, row, position));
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
