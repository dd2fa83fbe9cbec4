/*
 * Parses the game list for one subject. The constructor reads the status, message, icon url and
 * the declared detail_size, then converts each object in the "detail" array into an AppInfo.
 * detail_size is copied as sent and is never compared with the entries actually kept, so the two
 * can differ.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameSubjectGameList extends JSONBean{

    /**
     * Needs a non-null object. Missing numeric keys give 0 and missing string keys give an empty
     * string.
     */
    public GameSubjectGameList(JSONObject jsonObject) {
        super(jsonObject);
        icon_url = jsonObject.optString("icon_url");
        msg = jsonObject.optString("msg");
        state = jsonObject.optInt("state");
        detail_size = jsonObject.optInt("detail_size");
        JSONArray arr = jsonObject.optJSONArray("detail");
        // With no "detail" array, detail stays null. An empty array yields an empty list instead.
        if(arr != null){
            detail = new ArrayList<AppInfo>();
            AppInfo info = null;
            for(int i=0;i< arr.length();i++){
                JSONObject object = arr.optJSONObject(i);
                // Cleared each pass so that a non-object element cannot cause the previous AppInfo
                // to be added a second time.
                info = null;
                if(object != null){
                    info = new AppInfo(object);
                }
                if(info != null){
                    detail.add(info);
                }
            }
        }
    }
    
    private int state;
    private String msg;
    /**
     * Count reported in the JSON. getDetail().size() is the number of entries actually parsed,
     * which excludes elements that were not objects.
     */
    private int detail_size;
    private String icon_url;
    private List<AppInfo> detail;
    public List<AppInfo> getDetail() {
        return detail;
    }
    public int getDetail_size() {
        return detail_size;
    }
    public String getIcon_url() {
        return icon_url;
    }
    public String getMsg() {
        return msg;
    }
    public int getState() {
        return state;
    }
    public void setDetail(List<AppInfo> detail) {
        this.detail = detail;
    }
    public void setDetail_size(int detail_size) {
        this.detail_size = detail_size;
    }
    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setState(int state) {
        this.state = state;
    }
    
    
}
