/*
 * Dismisses its dialog on click and does nothing else. As a plain View.OnClickListener, it records
 * no click statistics.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

class LotteryCancelListener implements View.OnClickListener {

    final Dialog dialog;
    final LotteryActivity activity;

    LotteryCancelListener(LotteryActivity activity,
                                 Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
