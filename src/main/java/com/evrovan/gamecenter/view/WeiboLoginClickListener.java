package com.evrovan.gamecenter.view;

import android.content.Intent;
import android.view.View;

import com.evrovan.gamecenter.activity.ThirdpartLoginWebActivity;
import com.evrovan.gamecenter.stats.PlayGameNames;
import com.evrovan.gamecenter.stats.StatsReporter;

/**
 * Opens the weibo login page in ThirdpartLoginWebActivity, closes the dialog, and records the click.
 * The page ends on app_third_succ.jsp, which ThirdpartLoginWebClient turns into a login.
 */
class WeiboLoginClickListener implements View.OnClickListener {
	final LoginDialog dialog;

	WeiboLoginClickListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.getContext(), ThirdpartLoginWebActivity.class);
		intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", "http://wap.gamecenter.example/app/game/user/app_third_login.jsp?type=weibo");
		intent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", "微博登录");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dialog.getContext().startActivity(intent);
		dialog.dismiss();
		StatsReporter.reportClick(PlayGameNames.simpleName, "weibo", "", "");
	}
}
