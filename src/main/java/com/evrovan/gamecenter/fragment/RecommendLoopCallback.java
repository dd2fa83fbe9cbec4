package com.evrovan.gamecenter.fragment;

import com.evrovan.gamecenter.bean.LoopList;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.view.RecommendListHeader;

/**
 * One of the header requests RecommendFragment waits for. The done flag is set before
 * checkAllLoaded so the check sees this request as finished.
 */
class RecommendLoopCallback implements ApiCallback {
	final RecommendFragment fragment;

	RecommendLoopCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {
		LoopList loopList = (LoopList) response;
		fragment.loopDone = true;
		// anyRequestEmpty is set whenever this request yields nothing: a failure, a state other
		// than 1, or a null or empty list.
		if (loopList.getState() != 1 || loopList.getApklist() == null || loopList.getApklist().size() <= 0) {
			fragment.anyRequestEmpty = true;
			fragment.checkAllLoaded();
		} else {
			((RecommendListHeader) fragment.headerView).setLoopList(loopList, fragment.listener);
			fragment.checkAllLoaded();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		fragment.loopDone = true;
		fragment.anyRequestEmpty = true;
		fragment.checkAllLoaded();
	}
}
