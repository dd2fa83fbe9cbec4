/*
 * Handles the response for one page of a category's app list and updates the owning
 * CategoryAppListFragment's list footer, loading flag and adapter. A state-1 response is stored as
 * owner.appInfoList. It then either sets footer state 1 when the owner reports end of data, rolls
 * back through loadPrevPage when the page has no apps, or appends the apps to the
 * GuessListAdapter. Network errors and other states set footer state 2, call setLoading(true) and
 * call loadPrevPage.
 */
package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.adapter.GuessListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.request.CategoryConnector;

import org.json.JSONObject;

class CategoryAppCallback extends CategoryConnector{
	
	final CategoryAppListFragment owner;
	
	CategoryAppCallback(CategoryAppListFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void notifyError(int errorCode, String reason) {
		owner.actionListView.setFooterState(2);
		owner.setLoading(true);
		owner.loadPrevPage();
	}

	@Override
	public void onSuccess(JSONObject json) {
		AppinfoList info = new AppinfoList(json);
		if (info.getState() == 1) {
			// Stored first, because the checks below read owner.appInfoList and not the local
			// info.
			owner.appInfoList = info;
			if (owner.isEndOfData()) {
				owner.actionListView.setFooterState(1);
			}else{
				if(owner.appInfoList.getApklist() == null || owner.appInfoList.getListsize() <= 0){
					owner.actionListView.setFooterState(2);
					owner.loadPrevPage();
					// An empty first page (pno 1) calls setLoading(true), the same as the error
					// path, while an empty later page calls setLoading(false).
					if(owner.appInfoList.getPno() == 1){
						owner.setLoading(true);
					}else{
						owner.setLoading(false);
					}
				}else{
					GuessListAdapter guessAdapter = (GuessListAdapter) owner.adapter;
					// The page name carries the category id, so cid 12 gives
					// "CategoryAppListFragment12". addItems then appends the new page.
					guessAdapter.setStatPage(CategoryAppListFragment.class.getSimpleName() + owner.appInfoList.getCid());
					guessAdapter.addItems(GuessListAdapter.toGuessItems(owner.appInfoList.getApklist()));
					owner.adapter.notifyDataSetChanged();
					owner.actionListView.setFooterState(0);
					owner.setLoading(false);
				}
			}
			
		}else{
			owner.actionListView.setFooterState(2);
			owner.setLoading(true);
			owner.loadPrevPage();
		}
	}

}
