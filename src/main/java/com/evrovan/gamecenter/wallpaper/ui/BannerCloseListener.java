/*
 * Handles the banner's close click by recording the current time in preferences under
 * banner_last_close_time and removing the header view from the list.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.View;

import com.evrovan.gamecenter.util.Prefs;

class BannerCloseListener implements View.OnClickListener {
    final ImageListView list;
    final View header;

    BannerCloseListener(ImageListView list, View header) {
        this.list = list;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header != null && list.listView != null) {
            try {
                // The time is written before the header is removed. An exception from either step
                // is only printed, so a failed write leaves the header in place.
                Prefs.putLong("banner_last_close_time", System.currentTimeMillis());
                list.listView.removeHeaderView(header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
