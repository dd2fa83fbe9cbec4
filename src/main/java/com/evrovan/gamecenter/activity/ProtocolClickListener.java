package com.evrovan.gamecenter.activity;

import android.view.View;

/**
 * The user-protocol row: a click anywhere on it ticks or unticks the agreement box.
 */
class ProtocolClickListener implements View.OnClickListener {

    final RegistActivity activity;

    ProtocolClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.protocolCheck.setChecked(!activity.protocolCheck.isChecked());
    }
}
