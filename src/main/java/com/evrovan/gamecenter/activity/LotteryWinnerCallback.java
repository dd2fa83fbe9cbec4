/*
 * Fills LotteryActivity's prizerText with the winner list. Success joins the returned list through
 * WinnerItem.joinWinners; failure shows a fixed message instead.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.request.WinnerItem;
import com.evrovan.gamecenter.network.ApiCallback;

import java.util.List;

class LotteryWinnerCallback implements ApiCallback {
    final LotteryActivity activity;

    LotteryWinnerCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.prizerText.setText("无法获取中奖名单");
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to a raw List, so its element type is not checked here.
        activity.prizerText.setText(WinnerItem.joinWinners((List) result, activity));
    }
}
