/*
 * Confirm handler for the lottery exchange dialog. It sends a prize purchase for the current
 * present's category with the logged-in user's id and token, then closes the dialog. The reply
 * goes to LotteryExchangeCallback, which reads this listener's activity and dialog.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.BuyPrizeConnector;

class LotteryExchangeClickListener implements View.OnClickListener {

    final Dialog dialog;
    final LotteryActivity activity;

    LotteryExchangeClickListener(LotteryActivity activity,
                               Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UserInfo user = UserManager.getInstance(activity).getUserInfo();
        BuyPrizeConnector requestData = new LotteryExchangeCallback(this, activity, user);
        // With no logged-in user, nothing is sent, but the dialog still closes.
        if(user != null) {
            requestData.setUserId(user.getUserId());
            // Concatenating with "" turns the category into the string the connector takes.
            requestData.setCategory("" + activity.present.getCategory());
            requestData.setToken(user.getToken());
            requestData.execute();
        }
        dialog.dismiss();
    }
}
