/*
 * Handles taps on a row's loading-failure layout: it clears the item's fail flag and redraws, so
 * bindRelativeItems shows the loading layout, then requests recommendations again for the package
 * at the saved position. The reply goes to RetryLoadCallback, which reaches the adapter and
 * position through this listener.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;

import com.evrovan.gamecenter.bean.GuessList.GuessItem;
import com.evrovan.gamecenter.request.RecommendConnector;

class RetryClickListener implements View.OnClickListener {

	final GuessListAdapter adapter;
	final GuessItem item;
	final int position;

	RetryClickListener(GuessListAdapter adapter, GuessItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		item.setLoadingFail(false);
		adapter.notifyDataSetChanged();

		GuessItem item = adapter.items.get(position);
		RecommendConnector recommendConnector = new RecommendConnector(
				adapter.context, item.getPackage_name(), 3);
		recommendConnector.setCallback(new RetryLoadCallback(this));
		recommendConnector.execute();
	}

}
