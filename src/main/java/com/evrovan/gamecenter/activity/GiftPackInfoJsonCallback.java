/*
 * Passes a GiftDetailConnector reply to GiftPackInfoActivity. Success hands the JSON to
 * showGiftPack without the base onSuccess. An error runs the base error handling and then sets
 * view state 1.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;

import com.evrovan.gamecenter.request.GiftDetailConnector;

import org.json.JSONObject;

class GiftPackInfoJsonCallback extends GiftDetailConnector {
    final GiftPackInfoActivity activity;

    GiftPackInfoJsonCallback(GiftPackInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifyError(int errorNumber, String errMsg) {
        super.notifyError(errorNumber, errMsg);
        activity.setViewState(1);
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.showGiftPack(data);
    }
}
