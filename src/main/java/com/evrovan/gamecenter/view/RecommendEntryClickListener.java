/*
 * Routes clicks on the recommend header's entry views by view id. Most cases open an activity with
 * the forward transition, one calls the header's callback, and one asks the header to reload ad
 * data. Each case that acts passes an event name to setEventValue in the StatClickListener base.
 */
package com.evrovan.gamecenter.view;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GiftPackListActivity;
import com.evrovan.gamecenter.activity.GuessListActivity;
import com.evrovan.gamecenter.activity.NecessaryApplistActivity;
import com.evrovan.gamecenter.activity.WebGameListActivity;
import com.evrovan.gamecenter.stats.RecommendNames;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.AppHelper;

public class RecommendEntryClickListener extends StatClickListener {

	final RecommendListHeader header;

	public RecommendEntryClickListener(RecommendListHeader RecommendListHeader) {
		super(RecommendNames.simpleName);
		header = RecommendListHeader;
	}

	@Override
	public void onClicked(View v) {
		switch (v.getId()) {
		case R.id.entry_giftpack: {
			// Flags on the header that the gift list was opened before starting the activity.
			header.setClickToGiftList(true);
			Intent intent = new Intent();
			intent.setClass(header.getContext(),
					GiftPackListActivity.class);
			header.getContext().startActivity(intent);
			AppHelper.applyForwardTransition(header.getContext());
			setEventValue("btn_gift");
			break;
		}

		case R.id.entry_highscore_game:
			// With no header listener, nothing happens and no event value is set.
			if (header.headerListener != null) {
				header.headerListener.onCallback();
				setEventValue("btn_high_score");
			}
			break;

		case R.id.entry_necessarygame:
			Intent in = new Intent();
			in.setClass(header.getContext(), NecessaryApplistActivity.class);
			header.getContext().startActivity(in);
			AppHelper.applyForwardTransition(header.getContext());
			setEventValue("btn_bibeiyouxi");
			break;

		case R.id.recommend_guess_change_layout:
			// This intent variable is in scope for the rest of the switch, so the web game case
			// below reuses it.
			Intent intent = new Intent(header.getContext(), GuessListActivity.class);
			header.getContext().startActivity(intent);
			AppHelper.applyForwardTransition(header.getContext());
			setEventValue("btn_more_little");
			break;

		// This case uses the same event name as the web game list entry below.
		case R.id.more_layout:
			header.requestAdData();
			setEventValue("btn_more_web_game");
			break;

		case R.id.ll_more_webgame:
			intent = new Intent(header.getContext(), WebGameListActivity.class);
			header.getContext().startActivity(intent);
			AppHelper.applyForwardTransition(header.getContext());
			setEventValue("btn_more_web_game");
			break;

		}
	}
}
