/*
 * Sends the given package names as a "guess_namesV3_change" request for one page of suggestions
 * and hands the reply to the listener as a GuessList. The page size defaults to 6 and the page
 * number stays 0 until setPageNo is called.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;

import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.network.BaseApiRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessChangeConnector extends BaseApiRequest {
	private Set<String> packageNames;
	private int pageSize = 6;
	private int pageNo;

	public GuessChangeConnector(Context context, Set<String> packageNames) {
		super(context);
		this.packageNames = packageNames;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		GuessList tmp = null;
		try {

			// A null reply, a state other than 1, or a missing state key (getInt throws) leaves
			// tmp null, so on any of these the listener receives null.
			if (jsonObject != null && jsonObject.getInt("state") == 1) {
				tmp = new GuessList(jsonObject);
				// A missing apklist is replaced with an empty list, so a successful result hands
				// over a non-null list.
				if (tmp.getApklist() == null) {
					tmp.setApklist(new ArrayList<>());
				}

				System.currentTimeMillis();
			}
		} catch (JSONException e) {
			// ignore
			e.printStackTrace();
		}
		if (listener != null) {
			listener.onSuccess(tmp);
		}
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public void fillParams(JSONObject requestJSON) {
		StringBuilder sb = new StringBuilder();
		if (packageNames != null) {
			Iterator<String> iterator = packageNames.iterator();
			// Each name is followed by a space, e.g. "a.b c.d ".
			while (iterator.hasNext()) {
				sb.append(iterator.next() + " ");
			}
		}
		try {
			requestJSON.put("psize", pageSize);
			requestJSON.put("pno", pageNo);
			requestJSON.put("type", "guess_namesV3_change");
			requestJSON.put("pack_names", sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
