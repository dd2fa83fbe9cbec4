/*
 * Requests one page of "hot" games, using the page number and size set by the caller.
 * parseResponse turns a state-1 reply into an AppinfoList.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.network.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HotConnector extends BaseApiRequest {
	/**
	 * Both are 0 until setPageNo and setPageSize set them.
	 */
	private int pageNo, pageSize;

	public HotConnector(Context context) {
		super(context);
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public void notifyError(int errorCode, String errorStr) {
		super.notifyError(errorCode, errorStr);
	}

	@Override
	public void onResult(Object data) {
		// The data object is forwarded to the listener unchanged, null included.
		listener.onSuccess(data);
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageSize(int size) {
		this.pageSize = size;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("pno", pageNo);
			requestJSON.put("psize", pageSize);
			requestJSON.put("type", "hot");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object parseResponse(JSONObject jsonObject) {
		AppinfoList tmp = null;
		try {
			// Returns null when the reply is null, when its state is not 1, or when state is
			// missing, because getInt then throws and the exception is caught.
			if (jsonObject != null && jsonObject.getInt("state") == 1) {
				tmp = new AppinfoList(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmp;
	}

}
