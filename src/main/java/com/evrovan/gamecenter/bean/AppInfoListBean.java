/*
 * Parses one page of an app listing. The constructor reads the paging and status numbers with
 * optInt and two strings with optString, then converts each object in the apklist array into an
 * AppInfo. Missing numeric keys become 0 and missing strings become empty. apklist stays null when
 * the array is absent, so callers must check it before iterating; the detail bean's lists, by
 * contrast, are always present.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfoListBean extends JSONBean {

    private int listsize;
    private int psize;
    private int state;
    private int totalsize;
    private int isgame;
    private String msg;
    private int pno; // 页号
    private String wap_url;
    /**
     * Null when the JSON had no apklist array; otherwise it holds one AppInfo per object entry, in
     * array order.
     */
    private List<AppInfo> apklist;

    public AppInfoListBean(JSONObject object) {
        super(object);
        listsize = object.optInt("listsize");
        psize = object.optInt("psize");
        state = object.optInt("state");
        totalsize = object.optInt("totalsize");
        isgame = object.optInt("isgame");
        pno = object.optInt("pno");
        msg = object.optString("msg");
        wap_url = object.optString("wap_url");
        // For example, an array of [obj, 5, obj] yields two AppInfo entries, because optJSONObject
        // returns null for the number and that entry is skipped.
        JSONArray array = object.optJSONArray("apklist");
        if (array != null) {
            apklist = new ArrayList<AppInfo>();
            AppInfo albumInfo = null;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                albumInfo = null;
                if (item != null)
                    albumInfo = new AppInfo(item);
                if (albumInfo != null)
                    apklist.add(albumInfo);
            }
        }

    }

    /**
     * Returns the live list, or null; see the field for when.
     */
    public List<AppInfo> getApklist() {
        return apklist;
    }

    public int getIsgame() {
        return isgame;
    }

    public int getListsize() {
        return listsize;
    }

    public String getMsg() {
        return msg;
    }

    public int getPno() {
        return pno;
    }

    public int getPsize() {
        return psize;
    }

    public int getState() {
        return state;
    }

    public int getTotalsize() {
        return totalsize;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setApklist(List<AppInfo> apklist) {
        this.apklist = apklist;
    }

    public void setIsgame(int isgame) {
        this.isgame = isgame;
    }

    public void setListsize(int listsize) {
        this.listsize = listsize;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPno(int pno) {
        this.pno = pno;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalsize(int totalsize) {
        this.totalsize = totalsize;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

}
