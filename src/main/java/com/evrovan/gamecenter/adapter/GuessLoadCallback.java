/*
 * Receives the recommendation reply started by onChildClick and stores it in the GuessItem at the
 * saved position. Only a result with total 1 and exactly three recommends is kept; a null result,
 * a failure or any other shape marks the item as failed. Each outcome calls notifyDataSetChanged
 * so bindRelativeItems redraws the row.
 */
package com.evrovan.gamecenter.adapter;

import com.evrovan.gamecenter.bean.GuessList.GuessItem;
import com.evrovan.gamecenter.entity.RecommendListResult;
import com.evrovan.gamecenter.network.ApiCallback;

class GuessLoadCallback implements ApiCallback {

	final GuessListAdapter adapter;
	final int position;

	GuessLoadCallback(GuessListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onFailure(int code, String msg) {
		GuessItem item = adapter.items.get(position);
		item.setLoadingFail(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(Object result) {
		GuessItem item = adapter.items.get(position);
		if (result == null) {
			item.setLoadingFail(true);
		} else {
			RecommendListResult list = (RecommendListResult) result;
			if (list.total == 1 && list.recommends != null
					&& list.recommends.size() == 3) {
				item.setRelativeItems(list.recommends);
			} else {

				item.setLoadingFail(true);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
