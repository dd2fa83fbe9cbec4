/*
 * Forwards a click on another view to the row's checkbox through performClick, so the checkbox
 * toggles and its own change listener runs.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {

    final DownloadListAdapter outerAdapter;
    final ItemViewHolder2 holder;

    CheckBoxClickListener(DownloadListAdapter adapter, ItemViewHolder2 viewHolder) {
        this.outerAdapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.performClick();
    }
}
