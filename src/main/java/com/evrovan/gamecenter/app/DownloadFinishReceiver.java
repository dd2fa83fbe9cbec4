/*
 * Listens for the FINISH_DOWNLOAD broadcast that GameCenterInitializer registers, and sets the
 * Prefs integer keyed by the "apkname" extra, minus ".apk", to 0.
 */
package com.evrovan.gamecenter.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.gamecenter.util.Prefs;

class DownloadFinishReceiver extends BroadcastReceiver {

    final GameCenterInitializer owner;

    DownloadFinishReceiver(GameCenterInitializer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String apkName = intent.getStringExtra("apkname");
        // For example, "game.apk" gives the key "game"; replace removes every occurrence of
        // ".apk", not only a trailing one.
        String key = apkName.replace(".apk", "");
        if (action.equals("FINISH_DOWNLOAD")) {
            Prefs.putInt(key, 0);
        }

    }
}
