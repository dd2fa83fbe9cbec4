/*
 * Callback for GiftStoreFragment's second gift request, in the same form as the first one's. It
 * sets secondLoaded and secondFailed, and on success appends the list through addPresents. A
 * failure ends in showContentIfLoaded and a success in loadIfBothReady.
 */
package com.evrovan.gamecenter.fragment;

import com.evrovan.gamecenter.adapter.GiftPackAdapter;
import com.evrovan.gamecenter.network.ApiCallback;

import java.util.List;

class GiftStoreSecondCallback implements ApiCallback{

	final GiftStoreFragment owner;
	GiftStoreSecondCallback(GiftStoreFragment owner){
		this.owner = owner;
	}

	@Override
	public void onFailure(int errcode, String msg) {
		owner.secondFailed = true;
		owner.secondLoaded = true;
		owner.showContentIfLoaded();
	}

	@Override
	public void onSuccess(Object json) {
		// Cleared on success, so the flag reflects only the latest response of this request.
		owner.secondFailed = false;
		owner.secondLoaded = true;
		GiftPackAdapter adapter = (GiftPackAdapter) owner.adapter;
		List items = (List)json;
		adapter.addPresents(items);
		adapter.notifyDataSetChanged();
		owner.listView.setFooterState(1);
		owner.loadIfBothReady();
	}

}
