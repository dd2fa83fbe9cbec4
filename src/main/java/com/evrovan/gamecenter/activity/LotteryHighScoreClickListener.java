/*
 * Closes its dialog, then opens HighScoreApplistActivity from LotteryActivity with the forward
 * transition. The dialog is dismissed before the new screen starts.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.util.AppHelper;

class LotteryHighScoreClickListener implements View.OnClickListener {

    final Dialog dialog;
    final LotteryActivity activity;

    LotteryHighScoreClickListener(LotteryActivity activity,
                                         Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(activity, HighScoreApplistActivity.class);
        activity.startActivity(intent);
        AppHelper.applyForwardTransition(activity);
    }
}
