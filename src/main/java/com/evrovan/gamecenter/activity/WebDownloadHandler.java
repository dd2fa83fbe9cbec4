package com.evrovan.gamecenter.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.evrovan.gamecenter.util.Logger;

/**
 * Hands a download link met in a web page over to the system, which fetches it.
 */
class WebDownloadHandler implements DownloadListener {
	final BaseWebActivity activity;

	WebDownloadHandler(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Logger.logDebug("BaseWebActivity", "download:" + url + " " + mimetype);
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
