package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.adapter.GuessListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.request.CategoryConnector;

import org.json.JSONObject;

/**
 * One page of a category's games. Failures step the page number back, so the next load asks for
 * the same page again.
 */
class CategoryAppCallback extends CategoryConnector{
	
	final CategoryAppListFragment owner;
	
	CategoryAppCallback(CategoryAppListFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void notifyError(int errorCode, String reason) {
		owner.actionListView.setState(2);
		owner.setLoading(true);
		owner.loadPrevPage();
	}

	@Override
	public void onSuccess(JSONObject json) {
		owner.appList = new AppinfoList(json);
		if (owner.appList.getState() == 1) {
			// The end of data is checked before the empty-list case and shows state 1.
			if (owner.isEndOfData()) {
				owner.actionListView.setState(1);
			}else{
				// For an empty page, loading stays set on page 1 and is cleared on later pages.
				if(owner.appList.getApklist() == null || owner.appList.getListsize() <= 0){
					owner.actionListView.setState(2);
					owner.loadPrevPage();
					if(owner.appList.getPno() == 1){
						owner.setLoading(true);
					}else{
						owner.setLoading(false);
					}
				}else{
					GuessListAdapter guessAdapter = (GuessListAdapter) owner.adapter;
					// The page name carries the category id, so cid 12 gives
					// "CategoryAppListFragment12". setItems then loads the new page.
					guessAdapter.setPageName(CategoryAppListFragment.class.getSimpleName() + owner.appList.getCid());
					guessAdapter.setItems(GuessListAdapter.toGuessItems(owner.appList.getApklist()));
					owner.adapter.notifyDataSetChanged();
					owner.actionListView.setState(0);
					owner.setLoading(false);
				}
			}
			
		}else{
			owner.actionListView.setState(2);
			owner.setLoading(true);
			owner.loadPrevPage();
		}
	}

}
