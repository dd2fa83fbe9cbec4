package com.evrovan.gamecenter.view;

import android.view.View;
import android.widget.ImageView;

import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.network.ApiCallback;

/**
 * Fills the float view's "guess you like" strip: the items are kept for the guess page and the
 * first three icons are shown. With no items the strip is hidden.
 */
class GuessLoadCallback implements ApiCallback {
	final GCFloatView view;
	final View guessRoot;
	final ImageView[] icons;

	GuessLoadCallback(GCFloatView view, View guessRoot, ImageView icon1, ImageView icon2, ImageView icon3) {
		this.view = view;
		this.guessRoot = guessRoot;
		this.icons = new ImageView[] { icon1, icon2, icon3 };
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		guessRoot.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(Object result) {
		GuessList list = (GuessList) result;
		if (list == null || list.getApklist() == null || list.getApklist().isEmpty()) {
			guessRoot.setVisibility(View.GONE);
			return;
		}
		view.guessItems.clear();
		view.guessItems.addAll(list.getApklist());
		for (int i = 0; i < icons.length && i < list.getApklist().size(); i++) {
			view.loadGuessIcon(list.getApklist().get(i), icons[i]);
		}
		guessRoot.setVisibility(View.VISIBLE);
	}
}
