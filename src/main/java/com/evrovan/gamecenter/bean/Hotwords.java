/*
 * Holds a search-suggestion response whose word list arrives as one string under "list", not as an
 * array.
 */
package com.evrovan.gamecenter.bean;

import org.json.JSONObject;

public class Hotwords extends JSONBean {
	
	
	/**
	 * Puts each field on its own line; a missing "list" key shows as an empty string after
	 * "words:".
	 */
	@Override
	public String toString() {
		return "state:"+state+"\nmsg:"+msg+"\nwords:"+list;
	}



	private int state;	// 返回状态
	private String msg;	// 返回的错误信息
	private String list;	// 热搜列表
	
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
	}
	public Hotwords(JSONObject json) {
		super(json);
		state = json.optInt("state");
		msg = json.optString("msg");
		list = json.optString("list");
	}
	
	

}
