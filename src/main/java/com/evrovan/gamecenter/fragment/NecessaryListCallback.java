/*
 * Handles the BibeiGameRequest reply for NecessaryApplistFragment, storing it as fragment.appList
 * before any check, so even a failed reply replaces the previous one. A state other than 1, a null
 * or empty apk list, or a request error all end the same way, with footer state 2 and
 * setLoading(true). Only a non-empty list reaches footer state 1 and setLoading(false).
 */
package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.request.BibeiGameRequest;

import org.json.JSONObject;

class NecessaryListCallback extends BibeiGameRequest {
	final NecessaryApplistFragment fragment;

	NecessaryListCallback(NecessaryApplistFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void notifyError(int errorCode, String msg) {
		fragment.listView.setFooterState(2);
		fragment.setLoading(true);
	}

	@Override
	public void onSuccess(JSONObject response) {
		fragment.appList = new AppinfoList(response);
		if (fragment.appList.getState() != 1 || fragment.appList.getApklist() == null) {
			fragment.listView.setFooterState(2);
			fragment.setLoading(true);
		} else {
			if (fragment.appList.getApklist().size() > 0) {
				GameListAdapter gameListAdapter = (GameListAdapter) fragment.adapter;
				// The list is unpaged, so a repeated load of it is not appended again.
				if (gameListAdapter.getCount() == 0) {
					gameListAdapter.addItems(fragment.appList.getApklist());
				}
				gameListAdapter.notifyDataSetChanged();
				fragment.listView.setFooterState(1);
				if (fragment.isAdded()) {
					// isAdded guards getResources, which needs the fragment attached to an
					// activity.
					fragment.descriptionView.setText(fragment.getResources().getString(R.string.format_necessary_tip, fragment.appList.getDescription()));
				}
				fragment.setLoading(false);
			} else {
				fragment.listView.setFooterState(2);
				fragment.setLoading(true);
			}
		}
	}
}
