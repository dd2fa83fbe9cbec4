/*
 * Passes the guessed-games reply for RecommendFragment to the list header, keeping at most six
 * entries. Both outcomes set guessDone before calling checkAllLoaded, so the fragment sees this
 * request as finished either way. A failure or a null or empty list also sets anyRequestEmpty.
 */
package com.evrovan.gamecenter.fragment;

import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.view.RecommendListHeader;

class RecommendGuessCallback implements ApiCallback {
	final RecommendFragment fragment;

	RecommendGuessCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {
		fragment.guessDone = true;
		GuessList guessList = (GuessList) response;
		// A null or empty list sets anyRequestEmpty, the same as a failure.
		if (guessList == null || guessList.getApklist().size() <= 0) {
			fragment.anyRequestEmpty = true;
			fragment.checkAllLoaded();
		} else {
			// keep at most six guessed games
			int size = guessList.getApklist().size();
			// Removing from the end keeps the first six: with 9 entries, indices 8, 7 and 6 are
			// removed.
			for (int i = size; i > 6; i--) {
				guessList.getApklist().remove(i - 1);
			}
			((RecommendListHeader) fragment.headerView).setGuessList(guessList);
			fragment.checkAllLoaded();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		fragment.guessDone = true;
		fragment.anyRequestEmpty = true;
		fragment.checkAllLoaded();
	}
}
