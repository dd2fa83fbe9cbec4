/*
 * Click handler for the select-all popup. It closes the popup, then records an event value and
 * calls DownloadCallbackManager according to the activity's allSelected flag.
 */
package com.evrovan.gamecenter.download.activity;

import android.view.View;

import com.evrovan.gamecenter.download.fragment.DownloadCallbackManager;
import com.evrovan.gamecenter.stats.StatClickListener;

class SelectAllClickListener extends StatClickListener {
    final DownloadManageClickListener parentListener;

    SelectAllClickListener(DownloadManageClickListener parentListener, String pageName, String eventName,
            String eventLabel,
            String eventValue) {
        super(pageName, eventName, eventLabel, eventValue);
        this.parentListener = parentListener;
    }

    @Override
    public void onClicked(View view) {

        // This listener is attached to the popup's content view, so the popup exists when it runs.
        parentListener.activity.popupWindow.dismiss();

        // allSelected holds the selectedAll value from the latest onItemChecked call.
        if (parentListener.activity.allSelected) {
            setEventValue("cancel_delete");
            DownloadCallbackManager.getInstance().enterEditMode();
        } else {
            setEventValue("selectall");
            DownloadCallbackManager.getInstance().exitEditMode();
        }
    }
}
