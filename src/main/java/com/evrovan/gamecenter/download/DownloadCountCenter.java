/*
 * Keeps one shared download count, updated from broadcasts, and pushes each change to registered
 * listeners. A new listener is first called with the current count, so it starts in step with
 * later broadcasts.
 */
package com.evrovan.gamecenter.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.gamecenter.download.activity.DownloadCountListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来统计下载的app数量，app数量改变时，通知已注册的监听者
 */
public class DownloadCountCenter extends BroadcastReceiver {
	public static final String TAG = DownloadCountCenter.class.getName();
	private static DownloadCountCenter sInstance = null;
	/**
	 * Starts at 0, so a listener added before any broadcast is called with 0.
	 */
	private int downloadCount = 0;
	private List<DownloadCountListener> listeners = new ArrayList<DownloadCountListener>();

	private DownloadCountCenter() {

	}

	public static DownloadCountCenter getInstance() {
		if (sInstance == null)
			sInstance = new DownloadCountCenter();
		return sInstance;
	}

	public final void addListener(DownloadCountListener listener) {
		// Calls the new listener with the current count before adding it to the list.
		if (downloadCount != -1 && downloadCount >= 0 && listener != null)
			listener.onCountChanged(downloadCount);
		listeners.add(listener);
	}

	public final void clearListeners() {
		listeners.clear();
	}

	public final void removeListener(DownloadCountListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.evrovan.gamecenter.download.DownloadCountCenter.action_download_count")) {
			// A missing extra yields -1, which the check below rejects.
			int count = intent.getIntExtra("download_count", -1);
			// Skips negative and unchanged counts, so listeners hear only real changes; for
			// example, receiving 3 while already at 3 calls no listener.
			if (count != -1 && count >= 0 && downloadCount != count) {
				downloadCount = count;
				for (DownloadCountListener listener : listeners) {
					listener.onCountChanged(downloadCount);
				}
			}
		}
	}
}
