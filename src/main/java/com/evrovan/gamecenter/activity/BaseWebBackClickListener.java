/*
 * Click handler for a web screen's back control: it closes any open custom view on the
 * BaseWebActivity first, then finishes that activity.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;

class BaseWebBackClickListener implements View.OnClickListener {
    final BaseWebActivity activity;

    BaseWebBackClickListener(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.customView != null) {
            this.activity.closeCustomView();
        }
        this.activity.finish();
    }
}
