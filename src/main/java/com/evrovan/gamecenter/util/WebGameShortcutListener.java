/*
 * Image-load listener used by GameUtils.openWebGame. When the icon request returns a bitmap, it
 * adds a desktop shortcut for the web game with that icon, the game's name and its play URL.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.evrovan.gamecenter.bean.WebGameInfo;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;

final class WebGameShortcutListener extends ImageViewLoadListener {
	final Context context;
	final WebGameInfo gameInfo;

	WebGameShortcutListener(String url, ImageView imageView, int defaultImageResId,
			int errorImageResId, Context context, WebGameInfo gameInfo) {
		super(url, imageView, defaultImageResId, errorImageResId);
		this.context=context;
		this.gameInfo=gameInfo;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley's ImageLoader may call first with an immediate container that has no bitmap yet.
		// Returning here waits for the call that carries one.
		if (response==null||response.getBitmap()==null) {
			return;
		}
		GameUtils.addDesktopShortcut(context, response.getBitmap(), gameInfo.getName(), gameInfo.getPlayUrl());
	}

}
