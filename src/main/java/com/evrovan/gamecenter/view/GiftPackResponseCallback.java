/*
 * Fills the float view's list with gift packs from the gift list reply. On success with a
 * non-empty "libao_list" array, it builds a GiftPack for each element and sets a fresh adapter and
 * click listener. It also makes sure the switcher shows its first child and hides the loading,
 * empty and error views. A missing or malformed array goes through notifyError, which shows the
 * error view. An empty array or a null reply leaves these views unchanged.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.view.View;

import com.evrovan.gamecenter.adapter.FloatGiftPackAdapter;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.request.GiftListConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftPackResponseCallback extends GiftListConnector {

	final GCFloatView view;
	
	GiftPackResponseCallback(GCFloatView view, Context ctx){
		super(ctx);
		this.view = view;
	}
	
	@Override
	public void notifyError(int statCode, String statInfo) {
		super.notifyError(statCode, statInfo);
		view.emptyLoadingView.setVisibility(View.VISIBLE);
		view.emptyRootView.setVisibility(View.GONE);
		view.loadErrorView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		super.onSuccess(jsonObject);
		if (jsonObject != null) {
			try {
				// getJSONArray throws if the key is missing or is not an array. The catch then
				// shows the load error view.
				JSONArray array = jsonObject.getJSONArray("libao_list");
				if (array.length() > 0) {
					List<GiftPack> list = new ArrayList<GiftPack>();
					for (int i = 0; i < array.length(); i++) {
						list.add(new GiftPack(array.getJSONObject(i)));
					}
					FloatGiftPackAdapter adapter = new FloatGiftPackAdapter(view.getContext());
					adapter.addPacks(list);
					view.listView.setAdapter(adapter);
					view.listView.setOnItemClickListener(new GiftPackItemClickListener(view));
					view.viewSwitcher.setVisibility(View.VISIBLE);
					// Child 1 holds the web page, so stepping back brings the list in child 0 to
					// the front.
					if(view.viewSwitcher.getDisplayedChild() == 1) {
						view.viewSwitcher.showPrevious();
					}
					view.emptyLoadingView.setVisibility(View.GONE);
					view.emptyRootView.setVisibility(View.GONE);
					view.loadErrorView.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				notifyError(0, "");
			}
		}
	}
}
