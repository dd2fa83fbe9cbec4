/*
 * Click handler with no action; the adapter sets it on each row's content layout.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final LocalGameListAdapter adapter;

    EmptyClickListener(LocalGameListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
