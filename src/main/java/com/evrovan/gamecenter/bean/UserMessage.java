/*
 * Holds one message entry (title, content, links, media ids, type labels, timestamps) as plain
 * Strings. It can be rebuilt from an Android Bundle and turned back into one. The Bundle
 * constructor and getBundle use the same fourteen keys, so converting a message to a Bundle and
 * back keeps every field.
 */
package com.evrovan.gamecenter.bean;

import android.os.Bundle;

public class UserMessage {
	String id;
	String package_name;
	String title;
	String update_time;
	String thumb;
	String url;
	String msg_id;
	String content;
	String source;
	String type;
	String type_cn;
	String video_length;
	String youku_id;
	String icon_url;

	/**
	 * Leaves all fourteen fields null until setters are called.
	 */
	public UserMessage() {
		super();
	}

	/**
	 * data must not be null. A key absent from the Bundle makes the matching field null, so
	 * callers should check each getter's result.
	 */
	public UserMessage(Bundle data) {
		super();
		update_time = data.getString("update_time");
		thumb = data.getString("thumb");
		package_name = data.getString("package_name");
		title = data.getString("title");
		url = data.getString("url");
		msg_id = data.getString("msg_id");
		content = data.getString("content");
		source = data.getString("source");
		type = data.getString("type");
		type_cn = data.getString("type_cn");
		id = data.getString("id");
		video_length = data.getString("video_length");
		youku_id = data.getString("youku_id");
		icon_url = data.getString("icon_url");

	}

	/**
	 * Builds a new Bundle on every call, writing exactly the keys the Bundle constructor reads. A
	 * field added to this class has to be added to both methods, or it is silently lost in a round
	 * trip.
	 */
	public Bundle getBundle() {
		Bundle data = new Bundle();
		data.putString("update_time", update_time);
		data.putString("thumb", thumb);
		data.putString("package_name", package_name);
		data.putString("title", title);
		data.putString("url", url);
		data.putString("msg_id", msg_id);
		data.putString("content", content);
		data.putString("source", source);
		data.putString("type", type);
		data.putString("type_cn", type_cn);
		data.putString("id", id);
		data.putString("video_length", video_length);
		data.putString("youku_id", youku_id);
		data.putString("icon_url", icon_url);
		return data;
	}

	public String getContent() {
		return content;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getId() {
		return id;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getSource() {
		return source;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getType_cn() {
		return type_cn;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getUrl() {
		return url;
	}

	public String getVideo_length() {
		return video_length;
	}

	public String getYouku_id() {
		return youku_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setType_cn(String type_cn) {
		this.type_cn = type_cn;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideo_length(String video_length) {
		this.video_length = video_length;
	}

	public void setYouku_id(String youku_id) {
		this.youku_id = youku_id;
	}

}
