/*
 * Receives the first of GiftStoreFragment's two gift requests and sets firstLoaded and
 * firstFailed, which pair with the second request's flags. A failure hands over to
 * showContentIfLoaded. A success appends the list as gift packs, sets footer state 1 and calls
 * loadIfBothReady.
 */
package com.evrovan.gamecenter.fragment;

import com.evrovan.gamecenter.adapter.GiftPackAdapter;
import com.evrovan.gamecenter.network.ApiCallback;

import java.util.List;

class GiftStoreFirstCallback implements ApiCallback{

	final GiftStoreFragment owner;
	
	GiftStoreFirstCallback(GiftStoreFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int errcode, String msg) {
		owner.firstLoaded = true;
		owner.firstFailed = true;
		owner.showContentIfLoaded();
	}

	@Override
	public void onSuccess(Object json) {
		owner.firstLoaded = true;
		owner.firstFailed = false;
		// The result arrives as an untyped Object and is cast unchecked to a raw List for
		// addGiftPacks.
		List items = (List)json;
		GiftPackAdapter adapter = (GiftPackAdapter) owner.adapter;
		adapter.addGiftPacks(items);
		adapter.notifyDataSetChanged();
		owner.listView.setFooterState(1);
		owner.loadIfBothReady();
	}

}
