/*
 * Holds one pushed system message read from a JSON object. The constructor hands the object to
 * JSONBean, then copies twelve keys into fields, and PushBean builds one instance per element of
 * its message array. Getters and setters do no checking. toString prints a tab-indented block that
 * PushBean appends under its count line.
 */
package com.evrovan.gamecenter.bean;

import org.json.JSONObject;

public class PushMsgBean extends JSONBean {
	/**
	 * Read with optDouble, so a missing or non-numeric star becomes NaN, not 0. Test it with
	 * Double.isNaN, since NaN never equals itself.
	 */
	private double star;
	private String content;
	private String title;
	private String msgid;
	/**
	 * Both e_time and s_time stay unparsed strings; missing keys give empty strings.
	 */
	private String e_time;
	private String msg_type;
	private String icon_url;
	private String images;
	private String s_time;
	private String pkgname;
	private String url;
	private String subject;

	public PushMsgBean(JSONObject jsonObject) {
		super(jsonObject);
		this.content = jsonObject.optString("content");
		this.title = jsonObject.optString("title");
		this.msgid = jsonObject.optString("msgid");
		this.e_time = jsonObject.optString("e_time");
		this.msg_type = jsonObject.optString("msg_type");
		this.icon_url = jsonObject.optString("icon_url");
		this.images = jsonObject.optString("images");
		this.s_time = jsonObject.optString("s_time");
		this.pkgname = jsonObject.optString("pkgname");
		this.url = jsonObject.optString("url");
		this.star = jsonObject.optDouble("star");
		// subject is read like the other strings, but it is stored through its setter.
		setSubject(jsonObject.optString("subject"));
	}

	public String getContent() {
		return content;
	}

	public String getE_time() {
		return e_time;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getImages() {
		return images;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getPkgname() {
		return pkgname;
	}

	public String getS_time() {
		return s_time;
	}

	public double getStar() {
		return star;
	}

	public String getSubject() {
		return subject;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}

	public void setS_time(String s_time) {
		this.s_time = s_time;
	}

	public void setStar(double star) {
		this.star = star;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// star and subject are left out of this output. Every line starts with a tab and ends with
		// a newline, so PushBean can join messages directly.
		return "\tcontent:" + this.content + "\n\ttitle:" + this.title
				+ "\n\tmsgid:" + this.msgid + "\n\te_time:" + this.e_time
				+ "\n\tmsg_type:" + this.msg_type + "\n\ticon_url:"
				+ this.icon_url + "\n\timages:" + this.images + "\n\ts_time:"
				+ this.s_time + "\n\tpkgname:" + this.pkgname + "\n\turl:"
				+ this.url + "\n";
	}

}
