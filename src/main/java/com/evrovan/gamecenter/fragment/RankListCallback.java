/*
 * Handles ranking replies for RankApplistFragment, appending each page to its GameListAdapter up
 * to a total of 100 entries. Every reply replaces fragment.appList before any check. A request
 * error, a state other than 1 or an empty page calls fragment.loadPrevPage and sets footer state
 * 2. Footer state 0 is set only after a page that neither ends the list nor passes 100 entries.
 */
package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.request.RankingRequest;

import org.json.JSONObject;

class RankListCallback extends RankingRequest {
	final RankApplistFragment fragment;

	RankListCallback(RankApplistFragment fragment, Context context, int requestType) {
		super(context, requestType);
		this.fragment = fragment;
	}

	@Override
	public void notifyError(int errorCode, String msg) {
		fragment.loadPrevPage();
		fragment.listView.setFooterState(2);
		fragment.setLoading(true);
	}

	@Override
	public void onSuccess(JSONObject response) {
		fragment.appList = new AppinfoList(response);
		if (fragment.appList.getState() != 1) {
			fragment.listView.setFooterState(2);
			fragment.loadPrevPage();
			fragment.setLoading(true);
		} else {
			if (fragment.isEndOfData()) {
				fragment.listView.setFooterState(1);
			} else {
				if (fragment.appList.getApklist() != null && fragment.appList.getApklist().size() > 0) {
					GameListAdapter rankListAdapter = (GameListAdapter) fragment.adapter;
					int total = fragment.appList.getApklist().size() + fragment.adapter.getCount();
					// the ranking shows at most 100 entries
					if (total > 100 || fragment.appList.getIsend() == 1) {
						// Example: the adapter holds 90 and the page brings 20, so total is 110
						// and only the first 100 - 90 = 10 are added; with getIsend() 1 and total
						// within 100, the whole page goes in.
						int last = total > 100 ? 100 - fragment.adapter.getCount() : fragment.appList.getApklist().size();
						rankListAdapter.addItems(fragment.appList.getApklist().subList(0, last));
						rankListAdapter.notifyDataSetChanged();
						fragment.listView.setFooterState(1);
					} else {
						rankListAdapter.addItems(fragment.appList.getApklist());
						fragment.listView.setFooterState(0);
					}
					rankListAdapter.notifyDataSetChanged();
					fragment.setLoading(false);
				} else {
					fragment.listView.setFooterState(2);
					fragment.loadPrevPage();
					if (fragment.appList.getPno() == 1) {
						fragment.setLoading(true);
					} else {
						fragment.setLoading(false);
					}
				}
			}
		}
	}
}
