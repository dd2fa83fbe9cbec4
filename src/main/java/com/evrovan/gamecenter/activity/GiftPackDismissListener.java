/*
 * A click listener that only dismisses the given dialog. The category and label go to
 * StatClickListener for its click statistics.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.View;

import com.evrovan.gamecenter.stats.StatClickListener;

class GiftPackDismissListener extends StatClickListener {

    final Dialog dialog;
    final GiftPackInfoActivity activity;

    GiftPackDismissListener(GiftPackInfoActivity activity,
                            String category,
                            String label,
                            Dialog dialog) {
        super(category, label);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClicked(View v) {
        dialog.dismiss();
    }
}
