/*
 * Dispatches taps on the activity's item list by position. Position 0 opens the coin exchange web
 * page, 1 opens the user's own gifts tab, and 2 opens the store tab; other positions do nothing.
 * Positions 0 and 1 require a logged-in user and otherwise show the coin dialog, while 2 works
 * without one.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.stats.PlayGameNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.AppHelper;

class PlayGameItemClickListener implements AdapterView.OnItemClickListener {
	final PlayGameActivity activity;
	
	PlayGameItemClickListener(PlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position == 0){
			StatsReporter.reportClick(PlayGameNames.simpleName, "exchange", "", "");
			if(activity.userInfo == null){
				activity.showCoinDialog();
			}else{
				Intent intent = new Intent(activity, CoinWebActivity.class);
				intent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", "金币中心");
				// Whether the novel package is installed is sent as hasyuedu, 1 or 0.
				boolean yueduInstalled = DownloadHelper.isPackageInstalled("com.evrovan.novel", activity.getApplicationContext());
				String url = "";
				// The test-server flag picks the base host. The page path, user id, token and
				// install flag are then appended as query parameters.
				if(AppConfig.isTestServer){
					url += "http://203.0.113.88:8080/app/game/";
				}else{
					url += "http://wap.gamecenter.example/app/game/";
				}
				url += "exchange.jsp?";
				url += "userid=" + activity.userInfo.getUserId();
				url += "&token=" + activity.userInfo.getToken();
				url += "&hasyuedu=" + (yueduInstalled ? 1 : 0);
				intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", url);
				activity.startActivity(intent);
				AppHelper.applyForwardTransition(activity);
				// Set after the coin page is launched; a silent PlayGameCollectCallback success
				// later clears it.
				activity.loginRequested = true;
			}
		}else if(position == 1){
			StatsReporter.reportClick(PlayGameNames.simpleName, "mygift", "", "");
			if(activity.userInfo == null){
				activity.showCoinDialog();
			}else{
				Intent intent = new Intent();
				intent.setClass(activity, GiftPackListActivity.class);
				intent.putExtra("tab_key", "mygift");
				activity.startActivity(intent);
				AppHelper.applyForwardTransition(activity);
			}
		}else if(position == 2){
			Intent intent = new Intent();
			intent.setClass(activity, GiftPackListActivity.class);
			intent.putExtra("tab_key", "store");
			activity.startActivity(intent);
			AppHelper.applyForwardTransition(activity);
			// Unlike positions 0 and 1, the store click is reported after the activity starts.
			StatsReporter.reportClick(PlayGameNames.simpleName, "store", "", "");
		}
	}
}
