package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.request.HotConnector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads pages of the recommend app list. Only while firstLoad is true does a reply also set
 * appListDone for checkAllLoaded.
 */
class RecommendAppCallback extends HotConnector {
	final RecommendFragment fragment;

	RecommendAppCallback(RecommendFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object response) {
		AppinfoList result = (AppinfoList) response;
		if (result != null && result.getState() == 1) {
			fragment.appList = result;
		}
		if (fragment.isEndOfData()) {
			fragment.listView.setFooterState(1);
		} else {
			if (result != null && result.getState() == 1 && result.getApklist() != null
					&& result.getApklist().size() >= 1) {
				((GameListAdapter) fragment.adapter).addItems(result.getApklist());
				fragment.adapter.notifyDataSetChanged();
				// Only the first page reports to checkAllLoaded, once its games are in the list.
				// Later pages only refresh the list.
				if (fragment.firstLoad) {
					fragment.appListDone = true;
					fragment.checkAllLoaded();
				}
				fragment.firstLoad = false;
				fragment.listView.setFooterState(0);
			} else {
				// An empty or failed first page also sets anyRequestEmpty.
				if (fragment.firstLoad) {
					fragment.appListDone = true;
					fragment.anyRequestEmpty = true;
					fragment.checkAllLoaded();
				}
				fragment.listView.setFooterState(2);
				fragment.loadPrevPage();
			}
		}
	}

	@Override
	public void notifyError(int errorCode, String msg) {
		if (fragment.firstLoad) {
			fragment.appListDone = true;
			fragment.anyRequestEmpty = true;
			fragment.checkAllLoaded();
		}
		fragment.listView.setFooterState(2);
		fragment.loadPrevPage();
	}

	@Override
	public Object parseResponse(JSONObject json) {
		AppinfoList resultObject = null;
		if (json != null) {
			try {
				// A missing "state" throws JSONException. It is caught and the result stays null,
				// and onResult treats null as a failure.
				if (json.getInt("state") == 1) {
					resultObject = new AppinfoList(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultObject;
	}
}
