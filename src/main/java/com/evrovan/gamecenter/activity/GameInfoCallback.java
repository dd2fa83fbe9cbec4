/*
 * Detail request callback for a BroadcastWebActivity that logs the game info JSON, stores it as
 * the activity's appInfo, and binds the views and download button only when the bean is complete.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.request.DetailConnector;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONObject;

class GameInfoCallback extends DetailConnector {
	final BroadcastWebActivity activity;

	GameInfoCallback(BroadcastWebActivity activity, Context ctx, String dpi,
			String pid, String id) {
		super(ctx, dpi, pid, id);
		this.activity = activity;
	}

	@Override
	public void notifyError(int errorCode, String errorMessage) {
		super.notifyError(errorCode, errorMessage);
	}

	@Override
	public void onSuccess(JSONObject object) {
		Logger.logVerbose("game", "gameinfo:" + object);
		// A null reply leaves the previous appInfo in place.
		if (object != null) {
			activity.appInfo = new AppInfoDetailBean(object);
			if (activity.appInfo != null) {
				// Name, class name, size and first download URL must all be non-empty; otherwise
				// appInfo is still replaced but nothing is bound.
				if (!TextUtils.isEmpty(activity.appInfo.getName())
						&& !TextUtils.isEmpty(activity.appInfo.getClassname())
						&& !TextUtils.isEmpty(activity.appInfo.getKsize())
						&& !TextUtils.isEmpty(activity.appInfo
								.getDownload_url1())) {
					activity.bindViews();
					activity.downloadButton.bind(activity.appInfo);
				}
			}
		}
	}
}
