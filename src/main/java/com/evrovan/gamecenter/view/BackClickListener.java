/*
 * Handles taps in the title menu list by position. Positions 0 to 4 open the broadcast page,
 * recommendations, feedback, settings or an exit confirmation dialog, and each branch records a
 * click type for the stats base class. Other positions do nothing. The exit dialog hands its
 * buttons to the confirm and cancel listeners, which reach back through this object to the menu's
 * context.
 */
package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.RecommendAppActivity;
import com.evrovan.gamecenter.activity.UserFeedBackActivity;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.stats.ItemClickStats;
import com.evrovan.gamecenter.stats.MainNames;
import com.evrovan.gamecenter.util.AppHelper;

class BackClickListener extends ItemClickStats {
	final TitleMenuPopup owner;

	BackClickListener(final TitleMenuPopup owner, String clickName) {
		super(clickName);
		this.owner = owner;
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			DownloadHelper.openBroadcastPage(owner.context);
			setClickType("menu_gamebroadcast");
			break;
		case 1:
			AppHelper.startActivityWithAnimation(owner.context,
					RecommendAppActivity.class);
			setClickType("menu_recommond");
			break;
		case 2:
			AppHelper.startActivityWithAnimation(owner.context,
					UserFeedBackActivity.class);
			setClickType("menu_feedback");
			break;
		case 3:
			AppHelper.openSettings(owner.context);
			setClickType("menu_setting");
			break;
		case 4:
			// The context is cast to Activity a few lines below, so this branch needs the menu to
			// have been built from an Activity.
			Dialog dialog = new Dialog(owner.context, R.style.myDialogTheme);
			View layout = View.inflate(owner.context,
					R.layout.mexit_notify_layout, null);
			dialog.setContentView(layout);
			// A tap outside the dialog dismisses it without either button listener running.
			dialog.setCanceledOnTouchOutside(true);
			Button certainBtn = (Button) layout
					.findViewById(R.id.certain_btn);
			Button cancleBtn = (Button) layout
					.findViewById(R.id.cancle_btn);
			certainBtn.setOnClickListener(new ExitConfirmClickListener(this,
					MainNames.simpleName, "dialog_exit_ok"));
			cancleBtn.setOnClickListener(new ExitCancelClickListener(this,
					MainNames.simpleName,
					"dialog_exit_cancel", dialog));
			Window dialogWindow = dialog.getWindow();
			WindowManager m = ((Activity) owner.context).getWindowManager();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// Example: on a 1080 pixel wide display the dialog becomes 864 pixels wide; only the
			// width is changed.
			p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
			dialogWindow.setAttributes(p);

			dialog.show();
			setClickType("menu_exit");
		default:
			break;
		}
	}
};
