/*
 * Describes one game category with a name, an icon link, an order and a class id. An instance is
 * built either from JSON or empty, to be filled through setters.
 */
package com.evrovan.gamecenter.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class GameCategoryInfo extends JSONBean implements Serializable {
	private String name;
    private String icon_url;
    private int order;
    private int classid;
    
    /**
     * Passes null to JSONBean and leaves name and icon_url null and both ints 0.
     */
    public GameCategoryInfo()  {
    	super(null);
    }
    
    /**
     * Unlike the no-argument form, this requires a non-null object; missing numbers become 0.
     */
    public GameCategoryInfo(JSONObject object) {
    	super(object);
    	this.name = object.optString("name");
    	this.icon_url = object.optString("icon_url");
    	this.order =  object.optInt("order");
    	this.classid = object.optInt("classid");
    }
    
    public int getClassid() {
        return classid;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
