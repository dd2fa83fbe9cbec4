/*
 * Wraps the recommendation block's apklist array into a list of AppInfo, leaving the list null
 * when the array is absent.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRecommendListBean extends JSONBean {
	private List<AppInfo> apklist;

	public AppRecommendListBean(JSONObject object) {
		super(object);
		JSONArray array = object.optJSONArray("apklist");
		if (array != null) {
			apklist = new ArrayList<AppInfo>();
			AppInfo albumInfo = null;
			for (int i = 0; i < array.length(); i++) {
				// Entries are not null-checked, so a non-object entry reaches the AppInfo
				// constructor as null.
				JSONObject item = array.optJSONObject(i);
				albumInfo = new AppInfo(item);
				if (albumInfo != null)
					apklist.add(albumInfo);
			}
		}

	}

	public List<AppInfo> getApklist() {
		return apklist;
	}

	public void setApklist(List<AppInfo> apklist) {
		this.apklist = apklist;
	}

}
