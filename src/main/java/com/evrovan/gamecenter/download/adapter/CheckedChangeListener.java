/*
 * Reacts to a row's checkbox changing. It records the new checked state under the item's package
 * name in the adapter's selection callback, then switches the row background between the checked
 * and normal styles.
 */
package com.evrovan.gamecenter.download.adapter;

import android.widget.CompoundButton;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.interfaces.DownloadItem;
import com.evrovan.gamecenter.stats.StatCheckedListener;

class CheckedChangeListener extends StatCheckedListener {

    final DownloadListAdapter outerAdapter;
    final DownloadItem downloadItem;
    final ItemViewHolder2 holder;

    CheckedChangeListener(DownloadListAdapter adapter, String category, String subCategory, DownloadItem item, ItemViewHolder2 viewHolder) {
        super(category, subCategory);
        this.outerAdapter = adapter;
        this.downloadItem = item;
        this.holder = viewHolder;
    }

    @Override
    public void onChecked(CompoundButton buttonView, boolean isChecked) {
        // With no selection callback set, nothing is recorded and the background stays as it was.
        if (outerAdapter.selection != null) {
            outerAdapter.selection.setChecked(downloadItem.getPackage_name(), isChecked);
            if(isChecked) {
                holder.rootLayout.setBackgroundResource(R.drawable.download_item_checked_background);
                // Setting a background resource can apply the drawable's own padding, so padding
                // is reset to zero after each swap.
                holder.rootLayout.setPadding(0, 0, 0, 0);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.listitem_update_bgstyle);
                holder.rootLayout.setPadding(0, 0, 0, 0);
            }
        }
    }
}
