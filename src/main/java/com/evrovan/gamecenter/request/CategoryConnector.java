/*
 * Requests one page of games in a category: the defaults are 20 per page, page 1 and category id
 * 0. Callers move between pages with setPageNo, read the current page back with getPageNo, and
 * pick the category with setCategoryId.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryConnector extends BaseApiRequest {
	private int pageSize, pageNo, categoryId;

	public CategoryConnector(Context context) {
		super(context);
		pageSize = 20;
		pageNo = 1;
		categoryId = 0;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;

	}

	public int getPageNo() {
		return pageNo;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("type", "cat");
			requestJSON.put("psize", pageSize);
			requestJSON.put("pno", pageNo);
			requestJSON.put("cid", categoryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
