/*
 * Reacts to the lottery wheel. On start it swaps the button background and starts rollAnimation.
 * On stop it ends the animation and refreshes the controls. It then picks the win or no-win dialog
 * from waitingResult and charges gold for draws past the free ones.
 */
package com.evrovan.gamecenter.activity;

import android.content.ContentValues;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.view.wheel.WheelListener;

class LotteryWheelListener implements WheelListener{

    final LotteryActivity activity;

    LotteryWheelListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelStop() {
        activity.rollAnimation.stop();
        activity.refreshControls();
        if (activity.waitingResult) {
            activity.showBingleDialog();
        } else {
            activity.showNoBingleDialog();
        }
        // draws beyond the free ones cost gold
        if (3 - activity.drawCount < 0) {
            ContentValues values = new ContentValues();
            // With drawCount at 4, 3 - 4 is negative, so 10 gold is taken from the user snapshot.
            // At 3 or below, nothing is charged.
            values.put("gold", (activity.user.getGold() - 10));
            UserManager manager = UserManager.getInstance(activity);
            manager.updateUserInfo(values, activity.user.getUserId());
        }
    }

    @Override
    public void onWheelStart() {

        activity.lotteryButton.setBackgroundResource(R.drawable.button_lottery_stop_style);
        activity.rollAnimation.start();
    }
}
