package com.evrovan.gamecenter.activity;

import android.content.Context;

import com.evrovan.gamecenter.bean.ApkInfo;
import com.evrovan.gamecenter.request.TjsoftRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the recommended apps of RecommendAppActivity ("tjsoft") and hands them to the screen.
 * State 1 with a non-empty apklist shows the list; anything else shows the error state.
 */
class AppFetchTask extends TjsoftRequest {
	final RecommendAppActivity owner;

	AppFetchTask(RecommendAppActivity owner, Context context, int pageSize) {
		super(context, pageSize);
		this.owner = owner;
	}

	@Override
	public void notifyError(int errorCode, String msg) {
		owner.showLoadError();
	}

	@Override
	public void onSuccess(JSONObject json) {
		JSONArray apklist = json == null ? null : json.optJSONArray("apklist");
		if (json == null || json.optInt("state") != 1 || apklist == null || apklist.length() == 0) {
			owner.showLoadError();
			return;
		}
		for (int i = 0; i < apklist.length(); i++) {
			JSONObject item = apklist.optJSONObject(i);
			if (item == null) {
				continue;
			}
			ApkInfo apk = new ApkInfo();
			apk.setName(item.optString("name"));
			apk.setDesc(item.optString("desc"));
			apk.setSize(item.optString("size"));
			apk.setApk_url(item.optString("apk_url"));
			apk.setVersion(item.optString("version"));
			apk.setIcon_url(item.optString("icon_url"));
			apk.setPackage_name(item.optString("package_name"));
			apk.setPosition(i);
			owner.pendingApks.add(apk);
		}
		owner.mergePendingApps();
		owner.bindAdapter();
	}
}
