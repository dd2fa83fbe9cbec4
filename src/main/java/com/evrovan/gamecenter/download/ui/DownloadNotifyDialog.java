/*
 * Shows a themed dialog with a message and two buttons, using the texts passed to the constructor.
 * The texts are stored at construction and applied to the inflated layout in onCreate. Each button
 * gets its own listener, which calls the matching callback method when a callback is set and then
 * dismisses the dialog.
 */
package com.evrovan.gamecenter.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.Logger;

public class DownloadNotifyDialog extends Dialog {
	
	private Context context;
	private String message, confirmText, cancelText;
	/**
	 * Package-private so the two click listeners can read it; when it is null, a click only
	 * dismisses the dialog.
	 */
	DownloadNotifyCallback callback;
	
	public DownloadNotifyDialog(Context context, String message, String confirm, String cancel, DownloadNotifyCallback callback) {
		super(context, R.style.myDialogTheme);
		this.context = context;
		this.message = message;
		confirmText = confirm;
		cancelText = cancel;
		this.callback = callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_notify_layout);
		setTitle(null);
		TextView label_hint = findViewById(R.id.label_hint);
		label_hint.setText(message);
		Button certain_btn = findViewById(R.id.certain_btn);
		certain_btn.setText(confirmText);
		certain_btn.setOnClickListener(new CertainClickListener(this));
		Button cancle_btn = findViewById(R.id.cancle_btn);
		cancle_btn.setText(cancelText);
		cancle_btn.setOnClickListener(new CancelClickListener(this));
	}
	
	@Override
	protected void onStop() {
		Logger.logDebug("TAG", "onStop");
	}
}
