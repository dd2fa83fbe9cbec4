/*
 * Handles the recommendation request started by HotGridAdapter.loadHotGames and writes a
 * successful result straight into that adapter's list.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;

import com.evrovan.gamecenter.bean.HighScoreList;
import com.evrovan.gamecenter.request.LaunchRecomRequest;
import com.evrovan.gamecenter.util.Logger;

import org.json.JSONObject;

class HotGridCallback extends LaunchRecomRequest {
    final HotGridAdapter outer;

    HotGridCallback(HotGridAdapter hotgridadapter, Context context) {
        super(context);
        outer = hotgridadapter;
    }

    // replaces the grid content with the first four games
    @Override
    public void onSuccess(JSONObject arg0) {
        // A response whose state is not 1, or that holds fewer than four apps, is ignored, so the
        // grid keeps its previous games. Errors also leave the grid as it is, since notifyError
        // does nothing.
        HighScoreList list2 = new HighScoreList(arg0);
        if (list2.getState() != 1 || list2.getAppList().size() < 4)
            return;
        outer.list.clear();
        for (int i = 0; i < 4; i++) {
            Logger.logVerbose("NullHotGridAdapter", "\t" + list2.getAppList().get(i).getName());
            outer.list.add(list2.getAppList().get(i));
        }

        outer.notifyDataSetChanged();
    }

    @Override
    public void notifyError(int arg0, String arg1) {

    }
}
