/*
 * Screen that lists games through GameListAdapter and shows a running-download count. onCreate
 * fills the list with one ranking request for page 1 with up to 100 items; ApkListCallback appends
 * the results to listAdapter. The activity registers with DownloadManager2 in onCreate and
 * unregisters in onDestroy, which also releases the adapter's listeners.
 */
package com.evrovan.gamecenter.download.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadProgressListener;
import com.evrovan.gamecenter.request.RankingRequest;

public class DownloadActivity extends Activity implements DownloadProgressListener {

	/**
	 * Package-private so ApkListCallback can append to it. It is assigned in onCreate before the
	 * request is executed.
	 */
	GameListAdapter listAdapter;

	@Override
	public void onCountChanged(int count) {
		TextView countView = (TextView) findViewById(R.id.tv_count);
		// For example, a count of 2 shows "有2个任务正在下载".
		countView.setText("有" + count + "个任务正在下载");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		ListView listView = (ListView) findViewById(R.id.listview);
		listAdapter = new GameListAdapter(this, listView, DownloadActivity.class.getSimpleName());
		listAdapter.setFlag(4);
		listAdapter.setFlag(5);
		listAdapter.setFlag(3);
		listView.setAdapter(listAdapter);

		RankingRequest rankingRequest = new ApkListCallback(this, this, 1);
		rankingRequest.setPageNo(1);
		rankingRequest.setPageSize(100);
		rankingRequest.execute();

		DownloadManager2.getInstance(this).registerListener(this);
	}

	@Override
	protected void onDestroy() {
		listAdapter.unregisterListeners();
		DownloadManager2.getInstance(this).unregisterListener(this);
		super.onDestroy();
	}
}
