/*
 * Loads the prize for LotteryActivity. A non-null result is stored as present, bound to the views,
 * and shown in view state 2. A null result or a failure sets view state 1.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.bean.PresentItem;
import com.evrovan.gamecenter.network.ApiCallback;

class LotteryPrizeCallback implements ApiCallback {
    final LotteryActivity activity;

    LotteryPrizeCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.setViewState(1);
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            activity.present = (PresentItem) result;
            activity.bindPresent(activity.present);
            activity.setViewState(2);
        } else {
            activity.setViewState(1);
        }
    }
}
