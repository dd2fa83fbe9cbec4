package com.evrovan.gamecenter.fragment;

import com.evrovan.gamecenter.adapter.GiftPackAdapter;
import com.evrovan.gamecenter.network.ApiCallback;

import java.util.List;

/**
 * Gift pack request of the store page.
 */
class GiftStoreFirstCallback implements ApiCallback{

	final GiftStoreFragment owner;
	
	GiftStoreFirstCallback(GiftStoreFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int errcode, String msg) {
		// Both flags are set before the handler call, so this request already counts as finished
		// when it runs.
		owner.giftPacksDone = true;
		owner.giftPacksLoaded = false;
		owner.handleLoadFailure();
	}

	@Override
	public void onSuccess(Object json) {
		owner.giftPacksDone = true;
		owner.giftPacksLoaded = true;
		List items = (List)json;
		GiftPackAdapter adapter = (GiftPackAdapter) owner.adapter;
		// Packs are added to the adapter, not swapped in.
		adapter.addGiftPacks(items);
		adapter.notifyDataSetChanged();
		owner.listView.setState(1);
		owner.handleLoadSuccess();
	}

}
