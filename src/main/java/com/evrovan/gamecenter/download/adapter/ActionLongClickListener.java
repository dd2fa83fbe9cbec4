/*
 * Handles a long press on a download row: it unlocks list sliding through the adapter's selection
 * callback, expands the adapter, toggles the row's checkbox and redraws the list. Category and
 * subCategory go to the statistics base class.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;

import com.evrovan.gamecenter.stats.LongClickStats;

class ActionLongClickListener extends LongClickStats {

    final DownloadListAdapter outerAdapter;
    final ItemViewHolder2 holder;

    ActionLongClickListener(DownloadListAdapter adapter, String category, String subCategory, ItemViewHolder2 viewHolder) {
        super(category, subCategory);
        this.outerAdapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public boolean onLongClicked(View v) {
        outerAdapter.selection.unlockListSlide();
        outerAdapter.expand();
        // performClick flips the checkbox, which also fires the checkbox's checked-change
        // listener.
        holder.checkBox.performClick();
        outerAdapter.notifyDataSetChanged();
        return false;
    }
}
