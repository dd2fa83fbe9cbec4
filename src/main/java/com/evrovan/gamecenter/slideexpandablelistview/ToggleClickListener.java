package com.evrovan.gamecenter.slideexpandablelistview;

import android.view.View;

/**
 * Opens or closes the expandable part of one row, unless the list's sliding is locked.
 */
class ToggleClickListener implements View.OnClickListener {
    final ExpandAdapterWrapper adapter;
    final View row;
    final int position;

    ToggleClickListener(ExpandAdapterWrapper adapter, View row, int position) {
        this.adapter = adapter;
        this.row = row;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggle(row, position);
    }
}
