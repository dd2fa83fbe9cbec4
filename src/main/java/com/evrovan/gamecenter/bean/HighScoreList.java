/*
 * Parses a ranking response: a status, a message, and one AppInfo per object in the "apklist"
 * array.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 高分排行榜
 */
public class HighScoreList extends JSONBean {
	private static final long serialVersionUID = 1L;
	
	
	
	private int state;
	private String msg;
	private List<AppInfo> appList;
	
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

	public List<AppInfo> getAppList() {
		return appList;
	}

	public void setAppList(List<AppInfo> appList) {
		this.appList = appList;
	}

	/**
	 * appList stays null when "apklist" is missing or not an array. Non-object entries are skipped
	 * without a placeholder, so list positions can differ from array indexes; for example, [5,
	 * {...}] gives a one-item list.
	 */
	public HighScoreList(JSONObject json) {
		super(json);
		
		state = json.optInt("state");
		msg = json.optString("msg");
		JSONArray jsonArray = json.optJSONArray("apklist");
		if(jsonArray != null){
			appList = new ArrayList<AppInfo>();
			AppInfo item = null;
			for(int i = 0; i< jsonArray.length(); i++){
				JSONObject j = jsonArray.optJSONObject(i);
				if(j != null){
					item = new AppInfo(j);
					appList.add(item);
				}
			}
		}
	}
	
	
	
}
