package com.evrovan.gamecenter.fragment;

import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.view.RecommendListHeader;

import java.util.List;

/**
 * Supplies the web game list to the header. A null or empty list also sets requestFiveDone.
 */
class RecommendListCallback implements ApiCallback {
	final RecommendFragment fragment;

	RecommendListCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {
		// Set before checkAllLoaded so the check sees this request as finished.
		fragment.requestFourDone = true;
		List webGames = (List) response;
		if (webGames == null || webGames.size() <= 0) {
			fragment.requestFiveDone = true;
			fragment.checkAllLoaded();
		} else {
			((RecommendListHeader) fragment.headerView).setWebGameList(webGames);
			fragment.checkAllLoaded();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		fragment.requestFourDone = true;
		fragment.requestFiveDone = true;
		fragment.checkAllLoaded();
	}
}
