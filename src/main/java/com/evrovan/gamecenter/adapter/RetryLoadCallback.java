/*
 * Applies the reply to a retry started by RetryClickListener, using that listener's adapter and
 * position to find the GuessItem. The rule matches GuessLoadCallback: only total 1 with exactly
 * three recommends fills the related items, while a null result, a failure or another shape sets
 * the fail flag again and brings back the retry layout. Both paths then call notifyDataSetChanged.
 */
package com.evrovan.gamecenter.adapter;

import com.evrovan.gamecenter.bean.GuessList.GuessItem;
import com.evrovan.gamecenter.entity.RecommendListResult;
import com.evrovan.gamecenter.network.ApiCallback;

class RetryLoadCallback implements ApiCallback {

	final RetryClickListener parent;

	RetryLoadCallback(RetryClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(int code, String msg) {
		GuessItem item = parent.adapter.items.get(parent.position);
		item.setLoadingFail(true);
		parent.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(Object result) {
		GuessItem item = parent.adapter.items.get(parent.position);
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
		parent.adapter.notifyDataSetChanged();
	}

}
