package com.evrovan.gamecenter.service;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.app.NotificationHelper;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.request.DetailConnector;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONObject;

/**
 * Push message type 5 names games by package: asks the detail of one of them (type=detail) and
 * announces it with a game push notification, which opens its detail page like any game push.
 */
class PackageRequestTask extends DetailConnector {
	final PushMessageHandler handler;
	final Context context;
	final String packageName;

	PackageRequestTask(PushMessageHandler handler, Context requestContext, String packName,
			String docId, Context context, String packageName) {
		super(requestContext, packName, docId);
		this.handler = handler;
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void notifyError(int errorCode, String errorMsg) {
		super.notifyError(errorCode, errorMsg);
		Logger.logVerbose("push", "package info failed:" + packageName + " code:" + errorCode);
	}

	@Override
	public void onSuccess(JSONObject json) {
		AppInfoDetailBean detail = new AppInfoDetailBean(json);
		if (TextUtils.isEmpty(detail.getName())) {
			Logger.logVerbose("push", "no package info:" + packageName);
			return;
		}
		double star = 0;
		try {
			star = Double.parseDouble(detail.getStar());
		} catch (Exception e) {
			// no rating
		}
		// One notice per package: the id is taken from the package name.
		NotificationHelper.showPushNotification(packageName.hashCode() & 0x7fffffff, detail.getName(),
				packageName, detail.getDescription(), null, star, true);
	}
}
