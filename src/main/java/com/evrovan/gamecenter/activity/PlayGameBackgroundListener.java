/*
 * On click, builds the change-background dialog from the portrait layout, retitles it and sizes it
 * to 80% of the screen width. It wires the cancel, camera and gallery options to listeners that
 * share this instance and the dialog, then shows the dialog.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrovan.gamecenter.R;

class PlayGameBackgroundListener implements View.OnClickListener {
	final PlayGameActivity activity;
	
	PlayGameBackgroundListener(PlayGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_modify_potrait, null);
		TextView textView = (TextView) view.findViewById(R.id.textview_title);
		textView.setText("更改背景图");
		// The dialog reference is handed to each option listener so that each one can dismiss it
		// before acting.
		final Dialog dialog = new Dialog(activity,R.style.myDialogTheme);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		// On a 1080-pixel-wide screen this gives 864 pixels; the height is left at the window's
		// current value.
		dialogWindow.setAttributes(p);

		view.findViewById(R.id.button_cancel).setOnClickListener(new PlayGameBackgroundCancelListener(this, dialog));

		view.findViewById(R.id.textview_take_picture).setOnClickListener(new PlayGameCameraListener(this, dialog));
		view.findViewById(R.id.textview_select).setOnClickListener(new PlayGameGalleryListener(this, dialog));
		dialog.show();
	}
}
