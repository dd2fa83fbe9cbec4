/*
 * Drives HotGridAdapter's auto-refresh loop on the looper it is given.
 */
package com.evrovan.gamecenter.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.gamecenter.util.Logger;

class HotGridHandler extends Handler {
    final HotGridAdapter outer;

    HotGridHandler(HotGridAdapter hotgridadapter, Looper looper1) {
        super(looper1);
        outer = hotgridadapter;
    }

    // reloads the hot games and schedules the next refresh
    @Override
    public void handleMessage(Message message) {
        outer.loadHotGames();
        Logger.logVerbose("NullHotGridAdapter", "null hot grid adapter looper handler");
        // The next message targets this same handler, because the adapter's refreshHandler is this
        // object, and is sent 15 seconds after the current load starts.
        sendMessageDelayed(outer.refreshHandler.obtainMessage(101), 15000L);
    }
}
