package com.evrovan.gamecenter.service;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evrovan.gamecenter.app.NotificationHelper;
import com.evrovan.gamecenter.bean.PushMsgBean;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;

/**
 * Icon of a type 2/3 push message loaded from an http url: once the bitmap arrives (or the load
 * fails, then without icon) the game or broadcast notification is shown, as for a local icon.
 */
class IconLoadListener extends ImageViewLoadListener {
	final PushMessageHandler handler;
	final int msgType;
	final boolean isGame;
	final PushMsgBean bean;
	final int msgid;

	IconLoadListener(PushMessageHandler handler, String url, ImageView imageView, int defaultResId,
			int errorResId, int msgType, boolean isGame, PushMsgBean bean, int msgid) {
		super(url, imageView, defaultResId, errorResId);
		this.handler = handler;
		this.msgType = msgType;
		this.isGame = isGame;
		this.bean = bean;
		this.msgid = msgid;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// A cache miss first calls back at once with no bitmap; the notification waits for the image.
		if (response == null || response.getBitmap() == null) {
			return;
		}
		super.onResponse(response, isImmediate);
		showNotification(response.getBitmap());
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		showNotification(null);
	}

	private void showNotification(Bitmap icon) {
		int notifyId = handler.service.toNotifyId(msgid);
		if (msgType == 3 && isGame) {
			NotificationHelper.showPushNotification(notifyId, bean.getTitle(), bean.getPkgname(),
					bean.getContent(), icon, bean.getStar(), isGame);
		} else {
			NotificationHelper.showBroadcastNotification(notifyId, bean.getTitle(), bean.getUrl(),
					icon, bean.getPkgname());
		}
	}
}
