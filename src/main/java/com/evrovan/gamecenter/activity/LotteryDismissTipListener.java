/*
 * When a dialog is dismissed, shows a long toast telling the user that winning records can be
 * found under "My Gifts".
 */
package com.evrovan.gamecenter.activity;

import android.content.DialogInterface;

import com.evrovan.gamecenter.util.ToastUtil;

class LotteryDismissTipListener implements DialogInterface.OnDismissListener {
	final LotteryActivity activity;

	LotteryDismissTipListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ToastUtil.getInstance().showLong(activity, "您可以在\"我的礼包\"里查看中奖记录");
	}
}
