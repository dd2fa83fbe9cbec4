package com.evrovan.gamecenter.wallpaper.loader;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the description of one wallpaper. The callback gets it as a String.
 */
public class ImageRequest2 extends BaseApiRequest {
    private final String imageId;

    public ImageRequest2(Context context, String imageId) {
        super(context, 2, "wallpaper/desc.jsp");
        this.imageId = imageId;
    }

    public void start() {
        execute();
    }

    @Override
    public void fillParams(JSONObject params) {
        try {
            params.put("id", imageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (listener == null) {
            return;
        }
        if (result != null && result.optInt("state") == 1) {
            listener.onSuccess(result.optString("description", ""));
        } else {
            listener.onFailure(result == null ? -1 : result.optInt("state"),
                    result == null ? null : result.optString("msg", null));
        }
    }
}
