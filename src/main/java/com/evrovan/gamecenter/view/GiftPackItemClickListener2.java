/*
 * Opens the detail screen for a tapped gift pack in the drawer. It reads the pack from the row's
 * tag and passes its category, game package name and source page as extras. Then it starts the
 * activity, closes the drawer and reports the click. Rows with no tag are ignored.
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

class GiftPackItemClickListener2 implements AdapterView.OnItemClickListener {
	final DrawerGiftPackView owner;

	GiftPackItemClickListener2(DrawerGiftPackView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (view.getTag() != null) {
			GiftPack giftPack = (GiftPack) view
					.getTag(R.id.id_giftpack);
			Intent in = new Intent();
			in.putExtra(
					"com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY",
					String.valueOf(giftPack.getCategory()));
			in.putExtra(
					"com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME",
					giftPack.getGamePackName());
			in.putExtra(
					"com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE",
					GiftStoreFragment.class
							.getSimpleName());
			in.setClass(owner.getContext(),
					GiftPackInfoActivity.class);
			// Needed because the drawer's context starts the activity, and a context that is not
			// an Activity cannot start one without NEW_TASK.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.getContext().startActivity(
					in);
			owner.close();
			StatsReporter
					.reportClick(
							"com.evrovan.gamecenter.floatwindow",
							"item_giftpack",
							"", "");
		}
	}
}
