/*
 * Runnable that shows the deleted-download toast; checkFileExists posts it to the main looper when
 * the stored path names no existing file.
 */
package com.evrovan.gamecenter.download.interfaces;

import android.content.Context;
import android.widget.Toast;

final class DeletedFileNotifier implements Runnable {

	final Context context;

	DeletedFileNotifier(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context, "下载文件已删除，请重新下载~", 300).show();
	}
}
