/*
 * Parses a rotating-list response: a status, a message, a page size, and one LoopItem per object
 * in the "apklist" array.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 滚动列表
 */
public class LoopList extends JSONBean {
	private static final long serialVersionUID = 1L;

	private int state;
	private String msg;

	private int psize;

	private List<LoopItem> apklist;

	/**
	 * 返回状态
	 */
	public int getState() {
		return state;
	}

	/**
	 * 返回状态
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 返回的错误信息
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * 返回的错误信息
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<LoopItem> getApklist() {
		return apklist;
	}

	public void setApklist(List<LoopItem> apklist) {
		this.apklist = apklist;
	}

	public int getPsize() {
		return psize;
	}

	public void setPsize(int psize) {
		this.psize = psize;
	}

	/**
	 * Unlike GuessList, apklist is created before the array is read. It is therefore an empty list
	 * rather than null when "apklist" is missing or not an array, and getApklist returns null only
	 * if setApklist stored null.
	 */
	public LoopList(JSONObject json) {
		super(json);
		state = json.optInt("state");
		psize = json.optInt("psize");
		msg = json.optString("msg");
		apklist = new ArrayList<LoopItem>();
		JSONArray jsonArray = json.optJSONArray("apklist");
		if (jsonArray != null) {
			LoopItem item = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				// Cleared on each pass so a non-object entry is skipped instead of re-adding the
				// previous item.
				item = null;
				JSONObject j = jsonArray.optJSONObject(i);
				if (j != null) {
					item = new LoopItem(j);
				}
				if (item != null) {
					apklist.add(item);
				}
			}
		}
	}

}
