/*
 * Item click listener for the broadcast list that opens BroadcastWebActivity with the extras from
 * the clicked row's UserMessage tag, then records the click.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.bean.UserMessage;
import com.evrovan.gamecenter.stats.ItemClickStats;
import com.evrovan.gamecenter.util.AppHelper;

class BroadcastItemClickListener extends ItemClickStats {
	final BroadcastActivity activity;

	BroadcastItemClickListener(BroadcastActivity activity, String nextLabel) {
		super(nextLabel);
		this.activity = activity;
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		UserMessage tag = (UserMessage) view.getTag();
		// A row with no tag is ignored, so neither navigation nor the click fields below are set.
		if (tag == null) {
			return;
		}
		Intent intent = new Intent(activity, BroadcastWebActivity.class);
		intent.putExtras(tag.getBundle());
		activity.startActivity(intent);
		AppHelper.applyForwardTransition(activity);

		// Sets a fixed click type and the target activity's simple name after the new activity has
		// been started.
		setClickType("anchor_baodian");
		setToA(BroadcastWebActivity.class.getSimpleName());
	}
}
