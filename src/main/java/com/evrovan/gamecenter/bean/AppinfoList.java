/*
 * Parses a page of apps for one category id into counters, a description and a list of AppInfo
 * built from the apklist array. isend is the one field not taken from the JSON; it stays 0 until
 * setIsend is called. toString renders the numeric fields and the list, each on its own
 * CRLF-terminated line.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppinfoList extends JSONBean {

	private int listsize;
	private int psize;
	private int state;
	private int pno; // 页号
	private int cid;
	/**
	 * Not read from the JSON; whoever loads pages must set it through setIsend.
	 */
	private int isend = 0; // 0没有到最后一页，1已经到最后一页
	private String description;
	private List<AppInfo> apklist;

	public AppinfoList(JSONObject object) {
		super(object);
		listsize = object.optInt("listsize");
		psize = object.optInt("psize");
		state = object.optInt("state");
		pno = object.optInt("pno");
		cid = object.optInt("cid");
		// A missing key gives an empty string, which is stored through setDescription rather than
		// by direct assignment.
		setDescription(object.optString("description"));

		JSONArray array = object.optJSONArray("apklist");
		if (array != null) {
			// Created only when the array exists; otherwise apklist stays null.
			apklist = new ArrayList<AppInfo>();
			AppInfo albumInfo = null;
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// Entries that are not objects are skipped.
				if (item != null) {
					albumInfo = new AppInfo(item);
					apklist.add(albumInfo);
				}
			}
		}

	}

	public List<AppInfo> getApklist() {
		return apklist;
	}

	public int getCid() {
		return cid;
	}

	public String getDescription() {
		return description;
	}

	public int getIsend() {
		return isend;
	}

	public int getListsize() {
		return listsize;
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

	public void setApklist(List<AppInfo> apklist) {
		this.apklist = apklist;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsend(int isend) {
		this.isend = isend;
	}

	public void setListsize(int listsize) {
		this.listsize = listsize;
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

	@Override
	public String toString() {
		// Each pair ends with CRLF. description and isend are left out, and a null apklist prints
		// as the text null.
		StringBuilder builder = new StringBuilder();
		builder.append("listsize:").append(listsize).append("\r\n")
				.append("psize:").append(psize).append("\r\n").append("state:")
				.append(state).append("\r\n").append("pno:").append(pno)
				.append("\r\n").append("cid:").append(cid).append("\r\n")
				.append("apklist:").append(apklist).append("\r\n");

		return builder.toString();
	}

}
