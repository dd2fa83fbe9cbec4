/*
 * Handles the confirm button of the gift-pack buy dialog. It builds an ExchangeCodeCallback for
 * the logged-in user, fills in the user id, game package, category and token, and sends the
 * request. The callback later reaches the page through this listener's activity field.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.BuyGiftConnector;
import com.evrovan.gamecenter.stats.StatClickListener;

class GiftPackExchangeClickListener extends StatClickListener {

    final Dialog dialog;
    final GiftPackInfoActivity activity;

    GiftPackExchangeClickListener(GiftPackInfoActivity activity,
                                         String category,
                                         String label,
                                         Dialog dialog){

        super(category, label);
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClicked(View v) {
        UserInfo user = UserManager.getInstance(activity).getUserInfo();
        // The callback is built even without a user, but nothing is sent then.
        BuyGiftConnector requestData = new ExchangeCodeCallback(this, activity, user);
        if(user != null) {
            requestData.setUserId(user.getUserId());
            requestData.setGamePackage(activity.packageName);
            requestData.setCategory(activity.category);
            requestData.setToken(user.getToken());
            requestData.execute();
        }
        // The dialog closes in both cases, before any reply arrives.
        dialog.dismiss();
    }
}
