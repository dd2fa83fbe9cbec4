/*
 * Listens for check changes on a RecommendAppAdapter row's checkbox. Its callback body is empty,
 * so checking a box alters no adapter state.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.CompoundButton;

class RecommendCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RecommendAppAdapter owner;

    RecommendCheckListener(RecommendAppAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
    }
}
