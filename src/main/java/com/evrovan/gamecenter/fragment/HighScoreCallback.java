/*
 * Loads the unpaged high-score game list into HighScoreApplistFragment's GameListAdapter from a
 * single response, keeping the parsed list on owner.highScoreList. A network error, a state other
 * than 1 or an empty list sets footer state 2 and calls setLoading(true). A non-empty list sets
 * footer state 1 and calls setLoading(false).
 */
package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.HighScoreList;
import com.evrovan.gamecenter.request.HighGameConnector;

import org.json.JSONObject;

class HighScoreCallback extends HighGameConnector{

	final HighScoreApplistFragment owner;
	
	HighScoreCallback(HighScoreApplistFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void notifyError(int errorCode, String reason) {
		owner.listView.setFooterState(2);
		owner.setLoading(true);
	}

	@Override
	public void onSuccess(JSONObject json) {
		owner.highScoreList = new HighScoreList(json);
		if (owner.highScoreList.getState() == 1) {
			// With state 1 the app list is read directly, and an empty list is handled the same
			// way as a failed request.
			if (owner.highScoreList.getAppList().size() <= 0) {
				owner.listView.setFooterState(2);
				owner.setLoading(true);
			} else {
				GameListAdapter mAdapter = (GameListAdapter) owner.adapter;
				// The list is unpaged, so a repeated load of it is not appended again.
				if (mAdapter.getCount() == 0) {
					mAdapter.addItems(owner.highScoreList.getAppList());
				}
				mAdapter.notifyDataSetChanged();
				owner.listView.setFooterState(1);
				owner.setLoading(false);
			}
		}else{
			owner.listView.setFooterState(2);
			owner.setLoading(true);
		}
	}

}
