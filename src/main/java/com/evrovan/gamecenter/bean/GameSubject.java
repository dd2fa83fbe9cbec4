/*
 * Holds one subject entry from a subject list. The JSON constructor copies sid, pos, name,
 * icon_url and content. fromTag is never read from JSON and can only be changed through its
 * setter. The no-argument constructor leaves every parsed field at its Java default, for filling
 * through the setters.
 */
package com.evrovan.gamecenter.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 *"sublist": [
 {
 "sid":234,//主题ID
 "pos": 0, //内循环中index
 "name": "positon name", //名称
 "icon_url": "http://xxxx/xxx.jpg", // icon url
 "content": "this is the sunject description"//描述
 }
 * 
 * 
 */
public class GameSubject extends JSONBean implements Serializable {

    public GameSubject() {
        super(null);
    }

    /**
     * Needs a non-null object. An absent key becomes 0 for sid and pos, and an empty string for
     * name, icon_url and content.
     */
    public GameSubject(JSONObject jsonObject) {
        super(jsonObject);
        sid = jsonObject.optInt("sid");
        pos = jsonObject.optInt("pos");
        icon_url = jsonObject.optString("icon_url");
        name = jsonObject.optString("name");
        content = jsonObject.optString("content");
    }

    private int sid;
    private int pos;
    private String name;
    private String icon_url;
    private String content;
    /**
     * Starts as an empty string rather than null, so getFromTag returns "" until setFromTag stores
     * something else.
     */
    private String fromTag = "";
    
    public String getContent() {
        return content;
    }
    public String getFromTag() {
        return fromTag;
    }
    public String getIcon_url() {
        return icon_url;
    }
    public String getName() {
        return name;
    }
    public int getPos() {
        return pos;
    }
    public int getSid() {
        return sid;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }
    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPos(int pos) {
        this.pos = pos;
    }
    public void setSid(int sid) {
        this.sid = sid;
    }     
}
