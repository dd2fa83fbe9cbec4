/*
 * Abstract base for list adapters that require a non-null AbsListView at construction and keep a
 * first-visible index, starting at zero, for subclasses.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class AbsListViewAdapter extends BaseAdapter {

	protected int firstVisible = 0;
	protected AbsListView listView;

	public AbsListViewAdapter(AbsListView listView) {
		if (listView == null)
			throw new IllegalArgumentException(
					"VolleyAtachedAdapter's listview must not null!");
		this.listView = listView;
	}
}
