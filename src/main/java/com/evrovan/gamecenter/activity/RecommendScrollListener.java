package com.evrovan.gamecenter.activity;

import android.widget.AbsListView;

/**
 * Rebinds RecommendAppActivity's rows once scrolling stops, so their icons are loaded.
 */
class RecommendScrollListener implements AbsListView.OnScrollListener {
	final RecommendAppActivity activity;

	RecommendScrollListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
