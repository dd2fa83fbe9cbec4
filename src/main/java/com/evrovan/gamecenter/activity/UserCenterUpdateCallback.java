/*
 * Reply handler for a profile update sent from UserCenterActivity. When the server returns status
 * 0, it writes the ContentValues given at construction into the cached user via userManager, keyed
 * by the current user id.
 */
package com.evrovan.gamecenter.activity;

import android.content.ContentValues;
import android.content.Context;

import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.UpdateUserRequest;

import org.json.JSONException;
import org.json.JSONObject;

class UserCenterUpdateCallback extends UpdateUserRequest {

    final UserCenterActivity activity;
    final ContentValues values;

    UserCenterUpdateCallback(UserCenterActivity activity, Context context, ContentValues values) {
        super(context);
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void notifyError(int stateCode, String msg) {
        // Errors go only to the base class, and no message or rollback happens here.
        super.notifyError(stateCode, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        // 更新UserManager缓存
        try {
            // A missing or non-numeric status throws JSONException, which is printed. Any nonzero
            // status leaves the cache unchanged, and unlike UpdateUserInfoCallback no view is
            // refreshed here.
            int status = json.getInt("status");
            if (status == 0) {
                UserInfo userInfo = activity.userManager.getUserInfo();
                activity.userManager.updateUserInfo(values, userInfo.getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
