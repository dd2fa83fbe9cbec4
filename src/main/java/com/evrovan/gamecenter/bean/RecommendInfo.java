/*
 * Holds one recommended app read from JSON, with its public fields filled by the second
 * constructor. JSON keys differ from the field names: for example, package_name fills pkgname and
 * classname fills category.
 */
package com.evrovan.gamecenter.bean;

import org.json.JSONObject;

public class RecommendInfo extends JSONBean {
	public String pkgname;

	public int type;
	public int sid;
	public String appname;

	public String docid;
	public String iconUrl;
	public String content;

	public String category;
	public float rating;

	public RecommendInfo() {
		// Passes null to JSONBean and leaves every field at its default.
		super(null);
	}

	public RecommendInfo(JSONObject json) {
		super(json);
		this.pkgname = json.optString("package_name");
		this.appname = json.optString("name");
		this.docid = json.optString("docid");
		this.iconUrl = json.optString("icon_url");
		this.category = json.optString("classname");
		this.content = json.optString("description");
		try {
			// star is read as text and then parsed. A missing key gives an empty string, and the
			// NumberFormatException it raises is swallowed, so rating stays 0.
			this.rating = Float.parseFloat(json.optString("star"));
		} catch (Exception e) {
		}
		this.type = json.optInt("type");
		this.sid = json.optInt("sid");

	}

}
