/*
 * Starts the download of an update when its row is tapped. One instance is created per bind by
 * DownloadUpdateAdapter.bindView, holding the item shown in that row.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;

import com.evrovan.gamecenter.download.fragment.DownloadUpdateFragement;
import com.evrovan.gamecenter.download.fragment.UpdateItem;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;

class ItemClickListener implements View.OnClickListener {

    final DownloadUpdateAdapter adapter;
    final UpdateItem item;

    ItemClickListener(DownloadUpdateAdapter adapter, UpdateItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Passes the update's url, name, package, docid and icon url from gameInfo, the download
        // manager obtained from DownloadManager2, and the simple class name of
        // DownloadUpdateFragement.
        DownloadHelper.startDownloadFromFields(
                adapter.context,
                DownloadManager2.getInstance(adapter.context).getDownloadManager(),
                item.gameInfo.url,
                item.gameInfo.appName,
                item.gameInfo.pkgName,
                item.gameInfo.docid,
                item.gameInfo.icon_url,
                DownloadUpdateFragement.class.getSimpleName(),
                false,
                null
                );
    }
}
