package com.evrovan.gamecenter.wallpaper.loader;

import android.content.Context;

import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONObject;

/**
 * Asks when the wallpapers were last updated. The callback gets that time as a Long, which then
 * identifies the list in each page request.
 */
public class WallpaperLoader extends BaseApiRequest {

    public WallpaperLoader(Context context, ApiCallback callback) {
        super(context, 2, "wallpaper/update.jsp");
        setCallback(callback);
    }

    public void load() {
        execute();
    }

    @Override
    public void fillParams(JSONObject params) {
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null && result.optInt("state") == 1 && result.has("update_time")) {
            listener.onSuccess(Long.valueOf(result.optLong("update_time")));
        } else {
            listener.onFailure(result == null ? -1 : result.optInt("state"),
                    result == null ? null : result.optString("msg", null));
        }
    }
}
