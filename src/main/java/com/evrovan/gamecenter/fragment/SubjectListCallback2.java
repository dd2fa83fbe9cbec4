/*
 * Handles the subject detail reply for SubjectApplistFragment, storing it as fragment.subjectList
 * and filling the GameListAdapter with its detail list. subjectList is replaced before any check,
 * so a failed reply also overwrites the previous one. A state other than 1, a null or empty detail
 * list, or a request error all set footer state 2 and setLoading(true). Only a non-empty list sets
 * footer state 1 and setLoading(false).
 */
package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.GameSubjectGameList;
import com.evrovan.gamecenter.request.SubjectDetailRequest;

import org.json.JSONObject;

class SubjectListCallback2 extends SubjectDetailRequest {
	final SubjectApplistFragment fragment;

	SubjectListCallback2(SubjectApplistFragment fragment, Context context) {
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
		fragment.subjectList = new GameSubjectGameList(response);
		if (fragment.subjectList.getState() != 1 || fragment.subjectList.getDetail() == null) {
			fragment.listView.setFooterState(2);
			fragment.setLoading(true);
		} else {
			if (fragment.subjectList.getDetail().size() > 0) {
				GameListAdapter gameListAdapter = (GameListAdapter) fragment.adapter;
				// The list is unpaged, so a repeated load of it is not appended again.
				if (gameListAdapter.getCount() == 0) {
					gameListAdapter.addItems(fragment.subjectList.getDetail());
				}
				gameListAdapter.notifyDataSetChanged();
				fragment.listView.setFooterState(1);
				fragment.setLoading(false);
			} else {
				fragment.listView.setFooterState(2);
				fragment.setLoading(true);
			}
		}
	}
}
