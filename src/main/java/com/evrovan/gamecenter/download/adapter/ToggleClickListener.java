/*
 * Passes a click on some row view to the row's checkbox through performClick, which toggles it and
 * fires its change listener.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final DownloadListAdapter outerAdapter;
    final ItemViewHolder2 holder;

    ToggleClickListener(DownloadListAdapter adapter, ItemViewHolder2 viewHolder) {
        this.outerAdapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.performClick();
    }
}
