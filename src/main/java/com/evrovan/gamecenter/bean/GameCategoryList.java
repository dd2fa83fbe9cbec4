/*
 * Turns a category-list response into typed fields. The constructor reads the status code and
 * message, then wraps each JSON object in the "catlist" array as a GameCategoryInfo. Getters
 * expose the results, and setters can overwrite them afterwards.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {
 "state": 0,
 "msg": "",
 "catlist": [ ... ]
 }
 */
public class GameCategoryList extends JSONBean{

    /**
     * Expects a non-null object, since it is dereferenced right after the super call. A missing
     * "state" gives 0, and a missing "msg" gives an empty string.
     */
    public GameCategoryList(JSONObject jsonObject) {
        super(jsonObject);
        state = jsonObject.optInt("state");
        msg = jsonObject.optString("msg");
        JSONArray arr = jsonObject.optJSONArray("catlist");
        // catlist stays null when the key is absent or is not an array, but becomes an empty list
        // for an empty array, so callers must handle both cases.
        if (arr != null) {
            catlist = new ArrayList<GameCategoryInfo>();
            GameCategoryInfo info = null;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.optJSONObject(i);
                // Resetting on every pass stops a skipped non-object element from re-adding the
                // previous pass's entry.
                info = null;
                if (object != null) {
                    info = new GameCategoryInfo(object);
                }
                if (info != null) {
                    catlist.add(info);
                }
            }
        }
    }

    private int state;
    private String msg;
    private List<GameCategoryInfo> catlist;

    public List<GameCategoryInfo> getCatlist() {
        return catlist;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public void setCatlist(List<GameCategoryInfo> catlist) {
        this.catlist = catlist;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(int state) {
        this.state = state;
    }
}
