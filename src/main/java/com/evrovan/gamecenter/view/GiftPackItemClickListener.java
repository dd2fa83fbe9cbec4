/*
 * Opens the gift pack detail screen when a row in the float view's gift list is tapped. The gift
 * pack stored under the row's id_giftpack tag supplies the category and game package, which are
 * passed as extras together with the source page name. The activity is started in a new task, then
 * the float view is hidden and a click is reported for stats.
 */
package com.evrovan.gamecenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.fragment.GiftStoreFragment;
import com.evrovan.gamecenter.stats.StatsReporter;

class GiftPackItemClickListener implements AdapterView.OnItemClickListener {

	final GCFloatView view;
	
	GiftPackItemClickListener(GCFloatView view){
		this.view = view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
		if (view2.getTag() != null) {
			GiftPack pack = (GiftPack) view2.getTag(R.id.id_giftpack);
			Intent intent = new Intent();
			intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY", String.valueOf(pack.getCategory()));
			intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME", pack.getGamePackName());
			intent.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE", GiftStoreFragment.class.getSimpleName());
			intent.setClass(view.getContext(), GiftPackInfoActivity.class);
			// NEW_TASK is needed whenever startActivity is called from a context that is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
			view.hideFloatView();
			StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow", "item_giftpack", "", "");
		}
	}
}
