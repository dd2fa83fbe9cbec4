/*
 * Turns the gift list reply for MyGiftFragment into list contents, writing straight into the
 * fragment's adapter, list view and state fields. The reply carries two arrays, libao_list and
 * prize_list, parsed into GiftPack and MyPresentItem objects. The fragment's pageNum decides
 * whether a failure resets the whole fragment with showState(3) or only changes the list footer.
 */
package com.evrovan.gamecenter.fragment;

import android.content.Context;

import com.evrovan.gamecenter.adapter.GiftAdapter;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.bean.MyPresentItem;
import com.evrovan.gamecenter.request.LibaoListRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftListCallback extends LibaoListRequest {
	final MyGiftFragment fragment;

	GiftListCallback(MyGiftFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void notifyError(int errorCode, String msg) {
		super.notifyError(errorCode, msg);
		fragment.showState(3);
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		if (response == null) {
			if (fragment.pageNum == 1) {
				fragment.showState(3);
			} else {
				fragment.listView.setFooterState(2);
			}
		} else {
			try {
				JSONArray giftNames = response.getJSONArray("libao_list");
				JSONArray presentList = response.getJSONArray("prize_list");
				// Only both arrays empty counts as no data; a missing key throws and goes to the
				// catch below.
				if (giftNames.length() <= 0 && presentList.length() <= 0) {
					if (fragment.pageNum == 1) {
						fragment.showState(3);
					} else {
						fragment.listView.setFooterState(1);
					}
				} else {
					List<GiftPack> data1 = new ArrayList<GiftPack>();
					for (int i = 0; i < giftNames.length(); i++) {
						GiftPack pack = new GiftPack(giftNames.getJSONObject(i));
						data1.add(pack);
					}
					List<MyPresentItem> data2 = new ArrayList<MyPresentItem>();
					for (int i = 0; i < presentList.length(); i++) {
						MyPresentItem presentItem = new MyPresentItem(presentList.getJSONObject(i));
						data2.add(presentItem);
					}
					GiftAdapter adapter = (GiftAdapter) fragment.adapter;
					// Clearing first means each reply replaces the list instead of appending to
					// it, whatever pageNum is.
					adapter.clear();
					adapter.addGiftPacks(data1);
					adapter.addPresents(data2);
					adapter.notifyDataSetChanged();
					fragment.listView.setFooterState(1);
					fragment.showState(2);
					// hasLoaded is set only on this non-empty path.
					fragment.hasLoaded = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (fragment.pageNum == 1) {
					fragment.showState(3);
				} else {
					fragment.listView.setFooterState(2);
				}
			}
		}
	}
}
