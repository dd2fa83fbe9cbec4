/*
 * When adapter data changes, finds the adapter index whose item equals the shown child, stores it
 * as selectedIndex, then refreshes the views. With no match, selectedIndex keeps its old value.
 */
package com.evrovan.gamecenter.view;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver {
	final ViewFlow flow;

	ViewFlowDataObserver(ViewFlow viewFlow) {
		this.flow = viewFlow;
	}

	@Override
	public void onChanged() {
		View view = flow.getChildAt(flow.currentChildIndex);
		if (view != null) {
			int count = flow.getItemCount();
			for (int i = 0; i < count; i++) {
				if (view.equals(flow.adapter.getItem(i))) {
					flow.selectedIndex = i;
					break;
				}
			}
		}
		flow.refreshViews();
	}

	@Override
	public void onInvalidated() {

	}
}
