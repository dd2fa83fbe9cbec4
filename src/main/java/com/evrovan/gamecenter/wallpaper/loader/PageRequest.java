package com.evrovan.gamecenter.wallpaper.loader;

import android.content.Context;

import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.wallpaper.data.Thumbnail;
import com.evrovan.gamecenter.wallpaper.data.ThumbnailPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches one page of wallpaper thumbnails. The callback gets a {@link ThumbnailPage} whose page is
 * the page asked for, whose pageSize and total carry the width and height given here (the size the
 * full images are asked in, and twice a grid cell's side), and whose count is 0 while more pages
 * follow.
 */
public class PageRequest extends BaseApiRequest {
    private final int page;
    private final long updateTime;
    private final int width;
    private final int height;

    public PageRequest(Context context, int page, long updateTime, int width, int height,
            ApiCallback callback) {
        super(context, 2, "wallpaper/list.jsp");
        this.page = page;
        this.updateTime = updateTime;
        this.width = width;
        this.height = height;
        setCallback(callback);
    }

    public void start() {
        execute();
    }

    public void send() {
        execute();
    }

    @Override
    public void fillParams(JSONObject params) {
        try {
            params.put("pno", page);
            params.put("update_time", updateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result == null || result.optInt("state") != 1) {
            listener.onFailure(result == null ? -1 : result.optInt("state"),
                    result == null ? null : result.optString("msg", null));
            return;
        }
        ThumbnailPage data = new ThumbnailPage();
        data.page = result.optInt("pno", page);
        data.updateTime = result.optLong("update_time", updateTime);
        data.pageSize = width;
        data.total = height;
        data.count = result.optInt("isend", 1);
        data.thumbnails = new ArrayList<Thumbnail>();
        JSONArray list = result.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Thumbnail thumbnail = new Thumbnail();
                thumbnail.imageId = item.optString("id", null);
                thumbnail.title = item.optString("title", null);
                thumbnail.thumbUrl = item.optString("thumb_url", null);
                thumbnail.path = item.optString("path", null);
                thumbnail.buildUrl(thumbnail.path, width, height);
                data.thumbnails.add(thumbnail);
            }
        }
        listener.onSuccess(data);
    }
}
