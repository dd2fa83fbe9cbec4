/*
 * Requests suggestions related to one package as a "guess" request and builds a
 * RecommendListResult from the reply. total holds the reply's state, or -1 for a null or
 * unparsable reply, and the list is filled only when the state is 1.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.RecommendInfo;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.entity.RecommendListResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendConnector extends BaseApiRequest {
	private String packName;
	private int pageSize = 5;

	public RecommendConnector(Context context, String packName, int pageSize) {
		super(context);
		this.packName = packName;
		// The constructor's value replaces the field's default of 5.
		this.pageSize = pageSize;
	}

	@Override
	public void onSuccess(JSONObject data) {
		RecommendListResult detail = new RecommendListResult();
		detail.total = -1;
		if (data != null) {
			try {
				detail.total = data.getInt("state");
				if (detail.total == 1) {
					JSONArray jsonArray = data.getJSONArray("apklist");
					if (detail.recommends == null) {
						detail.recommends = new ArrayList<RecommendInfo>();
					}
					if (jsonArray != null) {
						int size = jsonArray.length();
						for (int i = 0; i < size; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							RecommendInfo info = new RecommendInfo(jsonObject);
							// An entry is kept only if appname, docid, iconUrl, pkgname and
							// category are all non-null and non-empty; any other entry is dropped,
							// so the list can be shorter than the array.
							if (info.appname != null
									&& !info.appname.equals("") && info.docid != null
									&& !info.docid.equals("")
									&& info.iconUrl != null && !info.iconUrl.equals("")
									&& info.pkgname != null && !info.pkgname.equals("")
									&& info.category != null && !info.category.equals("")) {
								detail.recommends.add(info);
							}
						}
					}
				}
			} catch (JSONException e) {
				/*
				 * Parsing errors are not rethrown; total -1 marks the
				 * result as failed.
				 */
				e.printStackTrace();
				detail.total = -1;
			}
		}
		listener.onSuccess(detail);
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		try {
			requestJSON.put("psize", pageSize);
			requestJSON.put("type", "guess");
			// packName must not be null, since trim would throw a NullPointerException and the
			// JSONException catch does not handle it.
			requestJSON.put("pack_name", packName.trim());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
