/*
 * Opens a detail screen for a tapped row of GiftStoreFragment's list, choosing the screen by the
 * object tagged on the row view under R.id.id_giftpack. A GiftPack opens GiftPackInfoActivity with
 * three string extras (its category, its game package name and this fragment's class name as the
 * source page), then reports the click. Any other tag is cast to PresentItem and passed whole to
 * LotteryActivity. Rows without that tag do nothing.
 */
package com.evrovan.gamecenter.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.activity.LotteryActivity;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.bean.PresentItem;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

class GiftItemClickListener implements AdapterView.OnItemClickListener{

	final GiftStoreFragment owner;
	GiftItemClickListener(GiftStoreFragment owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (view.getTag(R.id.id_giftpack) != null) {
			// Any tag that is not a GiftPack reaches the PresentItem cast below, so only these two
			// types may be stored under this id.
			if (view.getTag(R.id.id_giftpack) instanceof GiftPack) {
				GiftPack pack = (GiftPack) view.getTag(R.id.id_giftpack);
				Intent myIntent = new Intent();
				// The numeric category is sent as its decimal string, e.g. 3 becomes "3".
				myIntent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY", String.valueOf(pack.getCategory()));
				myIntent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME", pack.getGamePackName());
				myIntent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE", GiftStoreFragment.class.getSimpleName());
				myIntent.setClass(owner.getActivity(),GiftPackInfoActivity.class);
				owner.getActivity().startActivity(myIntent);
				AppHelper.applyForwardTransition(owner.getActivity());
				StatsReporter.reportClick("page_giftpack", "listitem_store", "", pack.getGamePackName());
			} else {
				PresentItem item = (PresentItem) view.getTag(R.id.id_giftpack);
				Intent myIntent = new Intent();
				// The extra key is the simple class name "PresentItem", and putExtra accepts the
				// object only because PresentItem is Serializable or Parcelable.
				myIntent.putExtra(PresentItem.class.getSimpleName(), item);
				myIntent.setClass(owner.getActivity(),LotteryActivity.class);
				owner.getActivity().startActivity(myIntent);
				AppHelper.applyForwardTransition(owner.getActivity());
			}
		}
	}
	
}
