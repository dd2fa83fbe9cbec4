/*
 * Pull-to-refresh handler that reloads the game list, then marks the scroll view's refresh as
 * complete as soon as that call returns.
 */
package com.evrovan.gamecenter.activity;

import android.widget.ScrollView;

import com.evrovan.gamecenter.view.pulltorefresh.OnRefreshListener;
import com.evrovan.gamecenter.view.pulltorefresh.PullToRefreshBase;

class PlayGameRefreshListener implements OnRefreshListener<ScrollView> {
	final PlayGameActivity activity;
	
	PlayGameRefreshListener(PlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.refreshGameList();
		activity.scrollView.onRefreshComplete();
	}
}
