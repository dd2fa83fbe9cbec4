/*
 * Feeds the web game list reply to RecommendFragment's header as one of the requests that
 * checkAllLoaded waits on. Success and failure both set webGamesDone before calling
 * checkAllLoaded, so the fragment learns this request finished whatever its outcome. Only a
 * non-empty list reaches setWebGameList.
 */
package com.evrovan.gamecenter.fragment;

import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.view.RecommendListHeader;

import java.util.List;

/**
 * Supplies the web game list to the header. A null or empty list also sets anyRequestEmpty.
 */
class RecommendListCallback implements ApiCallback {
	final RecommendFragment fragment;

	RecommendListCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {
		fragment.webGamesDone = true;
		List webGames = (List) response;
		if (webGames == null || webGames.size() <= 0) {
			fragment.anyRequestEmpty = true;
			fragment.checkAllLoaded();
		} else {
			((RecommendListHeader) fragment.headerView).setWebGameList(webGames);
			fragment.checkAllLoaded();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		fragment.webGamesDone = true;
		fragment.anyRequestEmpty = true;
		fragment.checkAllLoaded();
	}
}
