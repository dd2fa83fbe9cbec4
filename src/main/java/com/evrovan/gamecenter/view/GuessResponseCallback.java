package com.evrovan.gamecenter.view;

import android.view.View;

import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.network.ApiCallback;

/**
 * A fresh page for the guess list: the items are stored and loadGuessList runs again to show
 * them. An empty or failed answer shows the error view.
 */
class GuessResponseCallback implements ApiCallback {
	final GCFloatView view;

	GuessResponseCallback(GCFloatView view) {
		this.view = view;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		showError();
	}

	@Override
	public void onSuccess(Object result) {
		GuessList list = (GuessList) result;
		if (list == null || list.getApklist() == null || list.getApklist().isEmpty()) {
			showError();
			return;
		}
		view.guessItems.clear();
		view.guessItems.addAll(list.getApklist());
		view.loadGuessList();
	}

	private void showError() {
		view.emptyLoadingView.setVisibility(View.GONE);
		view.loadErrorView.setVisibility(View.VISIBLE);
	}
}
