/*
 * When the push game detail dialog is dismissed, looks up the game's package in
 * GameUtils.pkgVersionMap. If the package is present, it shows a popup near the main tab bar with
 * the coins earned and a play prompt. A package missing from the map shows nothing.
 */
package com.evrovan.gamecenter.activity;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.DensityUtil;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.view.PushGameDetailDialog;

class MainNotifyPopupListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;
	final String gameId;
	final PushGameDetailDialog popup;

	MainNotifyPopupListener(MainActivity activity, String pkgName, PushGameDetailDialog popup) {
		this.activity = activity;
		// gameId holds the package name: it is the key into pkgVersionMap, whose value is shown as
		// the coin count.
		this.gameId = pkgName;
		this.popup = popup;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (GameUtils.pkgVersionMap.containsKey(gameId)) {
			int coins = GameUtils.pkgVersionMap.get(gameId);
			PopupWindow pop = new PopupWindow(activity);
			LayoutInflater inflater = activity.getLayoutInflater();
			View push = inflater.inflate(R.layout.popup_push_game, null);
			int formatId = 0;
			// A positive download id picks the play-game text, while zero or a negative id picks
			// the downloaded variant.
			if(popup.getDownloadId() > 0) {
				formatId = R.string.notification_to_playgame_format;
			}else {
				formatId = R.string.notification_to_playgame_downloaded_format;
			}
			
			TextView tvGain = (TextView) push.findViewById(R.id.tv_get_coin);
			TextView tvPlayGame = (TextView) push.findViewById(R.id.tv_go_playgame);
			tvPlayGame.setText(formatId);
			tvGain.setText(activity.getResources().getString(R.string.notification_get_coin_format, coins));
			
			pop.setContentView(push);
			pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// An empty BitmapDrawable background is set because PopupWindow needs a background for
			// outside touches to dismiss it on older platforms.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			// Anchored bottom-center over the tab bar view and lifted by 52dp, converted to pixels
			// for the screen density.
			pop.showAtLocation((View) activity.findViewById(R.id.main_tab_rg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(activity.getApplicationContext(), 52f));
		}
	}
}
