/*
 * Runnable showing the same deleted-download toast text, posted to the main looper by
 * checkFileExists when the stored path is empty.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.content.Context;
import android.widget.Toast;

final class DeletedFileToast implements Runnable {

	final Context context;

	DeletedFileToast(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context, "下载文件已删除，请重新下载~", 300).show();
	}
}
