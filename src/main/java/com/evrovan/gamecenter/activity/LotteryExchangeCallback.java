/*
 * Handles the reply to a prize exchange sent by LotteryExchangeClickListener. On a "success"
 * status it subtracts the prize price from the user's gold and closes the listener's dialog. It
 * then opens UpdateUserInfoActivity with the prize image URL and name. Any other status shows a
 * failure toast with the reply's "msg". notifyError only defers to the base class.
 */
package com.evrovan.gamecenter.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.BuyPrizeConnector;
import com.evrovan.gamecenter.util.AppHelper;

import org.json.JSONObject;

class LotteryExchangeCallback extends BuyPrizeConnector {

    final LotteryExchangeClickListener parent;
    final UserInfo userInfo;

    LotteryExchangeCallback(LotteryExchangeClickListener parent, Context context, UserInfo user) {
        super(context);
        this.parent = parent;
        this.userInfo = user;
    }

    @Override
    public void notifyError(int errorNumber, String errMsg) {
        super.notifyError(errorNumber, errMsg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);

        String status = data.optString("status");
        String msg = data.optString("msg");
        // A missing status gives "", which fails here. The match is exact, so "SUCCESS" also
        // counts as failure.
        if (!TextUtils.isEmpty(status) && status.equals("success")) {
            //将金币扣掉
            if (userInfo != null && parent.activity.present != null) {
                ContentValues values = new ContentValues();
                // The balance comes from the user snapshot taken at click time: 300 gold and a
                // price of 50 stores 250.
                values.put("gold", (userInfo.getGold() - parent.activity.present.getPrice()));
                UserManager manager = UserManager.getInstance(parent.activity);
                manager.updateUserInfo(values, userInfo.getUserId());
            }
            //奖品兑换成功后，直接进入完善用户信息页面
            parent.dialog.dismiss();
            Intent intent = new Intent(parent.activity, UpdateUserInfoActivity.class);
            intent.putExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_ICONURL", parent.activity.present.getPrize_url());
            intent.putExtra("com.evrovan.gamecenter.activity.UpdateUserInfoActivity.EXTRA_NAME", parent.activity.present.getName());
            parent.activity.startActivity(intent);
            AppHelper.applyForwardTransition(parent.activity);
        } else {
            Toast toast = AppHelper.makeFailureToast(parent.activity, msg);
            toast.show();
        }
    }
}
