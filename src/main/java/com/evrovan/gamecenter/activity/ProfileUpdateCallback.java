/*
 * Update-user request callback that, once the server answers with status 0, writes the same
 * ContentValues that were submitted into the local record for the current user id.
 */
package com.evrovan.gamecenter.activity;

import android.content.ContentValues;
import android.content.Context;

import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.UpdateUserRequest;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateCallback extends UpdateUserRequest {
	final UserCenterActivity activity;
	final ContentValues values;

	ProfileUpdateCallback(UserCenterActivity activity, Context ctx,
			ContentValues values) {
		super(ctx);
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void notifyError(int errorCode, String errorMessage) {
		super.notifyError(errorCode, errorMessage);
	}

	@Override
	public void onSuccess(JSONObject object) {
		super.onSuccess(object);
		// submit successfully,handle the response..
		try {
			// A reply without an integer status throws JSONException, which is only printed, so
			// the local record stays unchanged; any nonzero status leaves it unchanged too.
			int status = object.getInt("status");
			if (status == 0) {
				UserInfo userInfo = activity.userManager.getUserInfo();
				activity.userManager.updateUserInfo(values, userInfo.getUserId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
