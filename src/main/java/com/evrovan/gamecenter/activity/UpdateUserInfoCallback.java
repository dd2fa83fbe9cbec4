/*
 * Handles the reply to a profile update sent from UpdateUserInfoActivity. The ContentValues and
 * the phone and QQ strings given to the constructor are kept for the reply. When the server
 * answers with status 0, the cached user is updated with those values, updateViewState(true) is
 * called and the phone and QQ are saved locally. Errors only produce a service-error toast and a
 * log line.
 */
package com.evrovan.gamecenter.activity;

import android.content.ContentValues;
import android.content.Context;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.UpdateUserRequest;
import com.evrovan.gamecenter.util.ToastUtil;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateUserInfoCallback extends UpdateUserRequest {

    final UpdateUserInfoActivity activity;
    final ContentValues values;
    final String phone;
    final String qq;

    UpdateUserInfoCallback(UpdateUserInfoActivity activity, Context context, ContentValues values, String phone, String qq) {
        super(context);
        this.activity = activity;
        this.values = values;
        this.phone = phone;
        this.qq = qq;
    }

    @Override
    public void notifyError(int stateCode, String msg) {
        super.notifyError(stateCode, msg);
        // Errors leave the cached user and the view untouched.
        ToastUtil.getInstance().showLong(activity, R.string.service_error);
        Logger.logVerbose("UpdateUserInfoActivity", "updateUserInfo handleError:" + stateCode);
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        // 更新UserManager缓存
        try {
            // getInt also throws JSONException when status is not numeric, and the catch only
            // prints it.
            int status = json.getInt("status");
            // The cache, the view update and local phone/qq save run only when status is 0.
            // A missing status key skips all of it.
            if (status == 0) {
                UserInfo userInfo = activity.userManager.getUserInfo();
                Logger.logVerbose("UpdateUserInfoActivity", "updateUserInfo contentValues:" + values.toString());
                // The update is keyed by the userId of the cached user read just above.
                activity.userManager.updateUserInfo(values, userInfo.getUserId());
            }
            Logger.logVerbose("UpdateUserInfoActivity", "updateUserInfo handleResult:" + json.toString());
            // A nonzero status such as 1 still logs the raw reply above but changes nothing.
            if (status == 0) {
                activity.updateViewState(true);
                activity.saveLocalUserInfo(phone, qq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
