/*
 * Receives the number of draws for LotteryActivity. Success stores the result as drawCount and
 * refreshes the controls; failure shows a message in tipsText and a long toast. Both paths set
 * isSpinning.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.util.ToastUtil;

class LotteryFreeCountCallback implements ApiCallback {
    final LotteryActivity activity;

    LotteryFreeCountCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.isSpinning = false;
        activity.tipsText.setVisibility(View.VISIBLE);
        activity.tipsText.setText("无法获取免费抽奖次数");
        ToastUtil.getInstance().showLong(activity, "无法获取抽奖次数");
    }

    @Override
    public void onSuccess(Object result) {
        activity.isSpinning = true;
        // The cast assumes the result is an Integer. A null result would throw when it is unboxed
        // into drawCount.
        activity.drawCount = (Integer) result;
        activity.refreshControls();
    }
}
