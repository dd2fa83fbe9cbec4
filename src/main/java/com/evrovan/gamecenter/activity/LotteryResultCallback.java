/*
 * Handles the draw result for LotteryActivity. On failure it clears waitingResult and passes it to
 * the wheel. On success it reports the finished draw and counts it, then sets waitingResult to
 * true only when lottery_state is 1. LotteryWheelListener later reads waitingResult to choose
 * between the win dialog and the no-win dialog.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.bean.LotteryResult;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.stats.StatsReporter;

class LotteryResultCallback implements ApiCallback{
    final LotteryActivity activity;

    LotteryResultCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.waitingResult = false;
        activity.wheel.setSpinning(activity.waitingResult);
    }

    @Override
    public void onSuccess(Object result) {
        // present and user must already be set when a reply arrives, because both are read here.
        StatsReporter.reportClick(LotteryActivity.class.getCanonicalName(), "lottery_finish,cid:" + activity.present.getCategory(), "", "username:" + activity.user.getUserId());

        // The count grows on every successful reply, win or not, and LotteryWheelListener compares
        // it against 3.
        activity.drawCount++;

        LotteryResult lotteryResult = (LotteryResult) result;
        if (lotteryResult.getLottery_state() == 1) {
            activity.waitingResult = true;
            activity.wheel.setSpinning(activity.waitingResult);
        } else {
            activity.waitingResult = false;
            activity.wheel.setSpinning(activity.waitingResult);
        }
    }
}
