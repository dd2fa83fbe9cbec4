/*
 * Fills the category part of CategoryAndSubjectFragment. It shares the categoryLoaded and
 * subjectLoaded flags with SubjectListCallback, so the second of the two to succeed ends the
 * loading state. A network error, a state other than 1 or a null category list sets footer state 2
 * and calls setLoading(true).
 */
package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.adapter.GameCategoryAdapter;
import com.evrovan.gamecenter.bean.GameCategoryList;
import com.evrovan.gamecenter.request.CatListConnector;

import org.json.JSONObject;

class CategoryListCallback extends CatListConnector{

	final CategoryAndSubjectFragment owner;
	
	CategoryListCallback(CategoryAndSubjectFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void notifyError(int errorCode, String reason) {
		owner.listView.setFooterState(2);
		owner.setLoading(true);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Set before parsing, so a rejected response still counts as loaded when
		// SubjectListCallback checks this flag.
		owner.categoryLoaded = true;
		GameCategoryList catList = new GameCategoryList(response);
		if (catList.getState() != 1 || catList.getCatlist() == null) {
			owner.listView.setFooterState(2);
			owner.setLoading(true);
		}else{
			GameCategoryAdapter catAdapter = (GameCategoryAdapter) owner.adapter;
			catAdapter.setCategories(catList.getCatlist());
			catAdapter.notifyDataSetChanged();
			// Loading ends here only if subjects arrived first; otherwise SubjectListCallback ends
			// it when its response comes.
			if (owner.subjectLoaded) {
				owner.setLoading(false);
				owner.listView.setFooterState(1);
			}
		}
	}

}
