/*
 * Click listener for the system-message row of a BroadcastActivity; when unread system messages
 * exist it hides the badge, resets the stored count and opens SystemFeedMessageActivity.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.MessageStore;

class BroadcastSystemClickListener extends StatClickListener {
	final BroadcastActivity activity;

	public BroadcastSystemClickListener(BroadcastActivity activity) {
		super(BroadcastActivity.class.getSimpleName());
		this.activity = activity;
	}

	@Override
	public void onClicked(View v) {
		switch (v.getId()) {
		case R.id.broadcast_systemrl:
			// With a count of zero or less the click does nothing and no activity is opened.
			if (activity.systemMsgCount > 0) {
				activity.hideUnreadBadge();
				MessageStore.getInstance(activity).resetSysMsg();
				Intent intent = new Intent(activity,
						SystemFeedMessageActivity.class);
				// The extra is keyed "resultJsonString" but carries the activity's pendingMsgId.
				intent.putExtra("resultJsonString", activity.pendingMsgId);
				activity.startActivity(intent);
				AppHelper.applyForwardTransition(activity);
			}
			break;
		default:
			break;
		}
	}
}
