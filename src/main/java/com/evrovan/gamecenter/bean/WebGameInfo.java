/*
 * Game entry built from one JSON object, with every value kept as a String so the Serializable
 * form holds nothing but Strings. The constructor maps JSON keys to differently named fields:
 * small_icon to iconUrl, big_icon to bigIconUrl, type to category, url to playUrl, and
 * people_count to peopleCount, which stays text.
 */
package com.evrovan.gamecenter.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class WebGameInfo implements Serializable {
	private String name;
	private String peopleCount;
	private String iconUrl;
	private String bigIconUrl;
	private String playUrl;
	private String category;

	public WebGameInfo(JSONObject jsonobject) {
		// optString returns "" for a missing key, so absent fields become empty strings rather
		// than null. A null jsonobject throws NullPointerException here.
		name = jsonobject.optString("name");
		peopleCount = jsonobject.optString("people_count");
		iconUrl = jsonobject.optString("small_icon");
		setBigIconUrl(jsonobject.optString("big_icon"));
		category = jsonobject.optString("type");
		playUrl = jsonobject.optString("url");
	}

	public String getBigIconUrl() {
		return bigIconUrl;
	}

	public String getCategory() {
		return category;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getPeopleCount() {
		return peopleCount;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setBigIconUrl(String bigIconUrl) {
		this.bigIconUrl = bigIconUrl;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPeopleCount(String peopleCount) {
		this.peopleCount = peopleCount;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

}
