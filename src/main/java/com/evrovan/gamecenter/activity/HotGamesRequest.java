package com.evrovan.gamecenter.activity;

import android.content.Context;

import com.evrovan.gamecenter.adapter.HotGridAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.request.HotConnector;

import org.json.JSONObject;

/**
 * Fills the no-result panel's grid with hot games. A failed answer leaves the grid as it was.
 */
class HotGamesRequest extends HotConnector {
    final SearchActivity activity;

    HotGamesRequest(SearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        AppinfoList list = (AppinfoList) parseResponse(json);
        if (list != null && list.getApklist() != null && activity.nullResultGrid != null) {
            activity.nullResultGrid.setAdapter(new HotGridAdapter(activity, list.getApklist()));
        }
    }
}
