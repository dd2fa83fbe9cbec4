/*
 * A lazily created singleton broadcast receiver that remembers the last download count it received
 * and tells the registered listeners when that count changes.
 */
package com.evrovan.gamecenter.download.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class DownloadCountCenter extends BroadcastReceiver{
	public static final String TAG = DownloadCountCenter.class.getName();
	private static DownloadCountCenter sInstance = null;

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
		listeners.add(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the download-count action is handled. A missing extra (-1), a negative value, or
		// the same count as before is ignored. Example: with 0 stored, an intent carrying 3
		// notifies 3; a second 3 notifies nothing.
		if(intent.getAction().equals("com.evrovan.gamecenter.download.DownloadCountCenter.action_download_count")){
			int count = intent.getIntExtra("download_count", -1);
			if(count != -1 && count >= 0 && downloadCount != count){
				this.downloadCount = count;
				for(DownloadCountListener listener: listeners){
					listener.onDownloadCountChanged(this.downloadCount);
				}
			}
		}
	}
	
	
	
}
