/*
 * Lists installed games whose catalogue version code is higher than the installed one and lets the
 * user start all of those updates at once. The first onCreateView call builds the rows from the
 * game database through loadUpdateList and buildItem, and registers for cache and package events.
 * Package events arrive in onStatusMessage, which rebuilds or drops one row, while a configuration
 * change reloads the whole list. refreshVisibility runs after each change to switch between the
 * list, the empty view and the buttons.
 */
package com.evrovan.gamecenter.download.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.GameCache;
import com.evrovan.gamecenter.app.GameCacheListener;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.adapter.DownloadUpdateAdapter;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadProgressListener2;
import com.evrovan.gamecenter.download.interfaces.DownloadRequest;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadUpdateFragement extends Fragment implements GameCacheListener, DownloadProgressListener2{
	private View rootView;
	/**
	 * Maps package name to row and is kept in step with the adapter, so status messages can find
	 * and remove a single row without scanning the list.
	 */
	private Map<String, UpdateItem> updateItems;
	private ListView listView;
	private LinearLayout allButtonLayout;
	private View contentLayout;
	private View noDataView;
	private View buttonsLayout;
	private DownloadManager downloader;
	DownloadUpdateAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built and the listeners registered only on the first call; later calls
		// return the cached view, so rows and registrations survive recreation of the view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.download_update_pager_layout, container, false);
			updateItems = new HashMap<String, UpdateItem>();
			initViews(rootView);
			initAdapter();
			refreshVisibility();
			LocalAppReceiver.getInstance().addListener(this);
			GameCache.getInstance(getActivity().getApplicationContext()).addListener(this);
		} else {	
			// An Android View can have only one parent, so the cached view is detached from its
			// previous container before the framework attaches it again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}			
		}
		return rootView;
	}
	@Override
	public void onDestroy() {
		// Undoes the one-time registration made in onCreateView.
		LocalAppReceiver.getInstance().removeListener(this);
		GameCache.getInstance(getActivity()).removeListener(this);
		super.onDestroy();
	}
	
	/**
	 * Returns null only for a null gameInfo. Otherwise gameInfo is set only when the installed
	 * versionCode is lower: installed 5 against catalogue 7 gives a row, while 7 against 7 leaves
	 * gameInfo null, so callers must check it.
	 */
	private UpdateItem buildItem(MyGameInfo gameInfo) {
		UpdateItem item = null;
		if (gameInfo != null) {
			item = new UpdateItem(this);
			try {
				PackageInfo info = getActivity().getPackageManager().getPackageInfo(gameInfo.pkgName, 0);
				String versionName = info.versionName;
				int versionCode = info.versionCode;
				if (versionCode < gameInfo.versionCode) {
					item.gameInfo = gameInfo;
					item.versionText = versionName + "更新至" + gameInfo.versionName;
					if (gameInfo.versionSize > 0) {
						item.versionSize = gameInfo.versionSize;
					} else {
						item.versionSize = 0;
					}
				}
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	/**
	 * Unlike buildItem, this reads the game by package name. When no update is needed it also
	 * removes any existing row from both updateItems and the adapter, and an empty versionName
	 * falls back to a fixed placeholder text.
	 */
	private UpdateItem buildItemForName(String pkgName) {
		UpdateItem item = null;
		MyGameInfo gameInfo = GameDatabaseManager.getInstance(getActivity()).getGame(pkgName);
		if (gameInfo != null) {
			item = new UpdateItem(this);
			try {
				PackageInfo info = getActivity().getPackageManager().getPackageInfo(gameInfo.pkgName, 0);
				String versionName = info.versionName;
				int versionCode = info.versionCode;
				if (versionCode < gameInfo.versionCode) {
					item.gameInfo = gameInfo;
					item.versionText = versionName + "更新至" + (TextUtils.isEmpty(gameInfo.versionName) ? "新版本" : gameInfo.versionName);
					if (gameInfo.versionSize > 0) {
						item.versionSize = gameInfo.versionSize;
					} else {
						item.versionSize = 0;
					}
				} else {
					adapter.removeItem(updateItems.remove(pkgName));
				}			
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}		
		return item;
	}
	/**
	 * Queues one download for each row in the adapter, copying the id, package, title, icon and
	 * version code from its gameInfo into the request.
	 */
	final void updateAll() {
		for (UpdateItem item : adapter.getItems()) {
			Uri uri = Uri.parse(item.gameInfo.url);
			DownloadRequest request = new DownloadRequest(uri);
			request.setDocid(item.gameInfo.docid);
			request.setPackageName(item.gameInfo.pkgName);
			request.setTitle((CharSequence) item.gameInfo.appName);
			request.setIconUrl((CharSequence) item.gameInfo.icon_url);
			request.setVersionCode(String.valueOf(item.gameInfo.versionCode));
			DownloadManager2.getInstance(getActivity()).startDownload(request, item.gameInfo.pkgName, null);
		}		
	}
	private void initViews(View rootView) {		
		listView = (ListView) rootView.findViewById(R.id.download_update_lv);
		allButtonLayout = (LinearLayout) rootView.findViewById(R.id.download_update_all_button_ll);
		allButtonLayout.setOnClickListener(new UpdateAllClickListener(this));		
		
		contentLayout = rootView.findViewById(R.id.download_update_rl);
		noDataView = rootView.findViewById(R.id.download_update_nodata);
		// Of the shared empty-state layout's three variants, only the update variant is shown.
		noDataView.findViewById(R.id.list_nodata_rl).setVisibility(View.GONE);
		noDataView.findViewById(R.id.update_nodata_rl).setVisibility(View.VISIBLE);
		noDataView.findViewById(R.id.installed_nodata_rl).setVisibility(View.GONE);
		buttonsLayout = rootView.findViewById(R.id.download_update_buttons_rl);
	}
	
	/**
	 * Must run after initViews, because it sets the adapter on listView, and before
	 * refreshVisibility, which reads the adapter count.
	 */
	private void initAdapter() {
		downloader = DownloadManager2.getInstance(getActivity()).getDownloadManager();
		downloader.setUseMyDownloads(true);
		adapter = new DownloadUpdateAdapter(getActivity());
		listView.setAdapter(adapter);
		loadUpdateList();
	}	

	private void loadUpdateList() {
		// getActivity returns null once the fragment is detached, so a late cache callback leaves
		// the list untouched.
		if (getActivity() != null) {
			adapter.getItems().clear();
			updateItems.clear();
			List<UpdateItem> updateList = new ArrayList<UpdateItem>();
			List<MyGameInfo> data = GameDatabaseManager.getInstance(getActivity()).getMyGames(getActivity().getPackageManager());
			for (MyGameInfo info : data) {
				UpdateItem item = buildItem(info);
				if (item != null && item.gameInfo != null) {
					updateList.add(item);
					updateItems.put(item.gameInfo.pkgName, item);
				}
			}
			adapter.addItems(updateList);
		}
	}
	
	private void refreshVisibility() {
		if (adapter.getCount() == 0) {
			noDataView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
		// The update-all buttons appear only with at least two rows: one pending update hides them
		// and two show them.
		if (adapter.getCount() <= 1) {
			buttonsLayout.setVisibility(View.GONE);
		} else {
			buttonsLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onStateChanged(int all) {
		if (all == GameCache.DATA_STATE_CONFIG) {
			loadUpdateList();
			refreshVisibility();
		}
	}


	@Override
	public void onStatusMessage(int status, String pkgName) {
		// statuses 1 and 3 re-check the package for an update, status 2 drops it from the list
		switch (status) {
		case 1: {
			// buildItemForName may itself drop an existing row when the package no longer needs an
			// update.
			UpdateItem item = buildItemForName(pkgName);
			if (item != null && item.gameInfo != null) {
				updateItems.put(item.gameInfo.pkgName, item);
				adapter.addItem(item);
			}
			
		}
			break;
		case 2: {
			// Only packages already listed are removed; messages for other packages leave the list
			// as it is.
			if (DownloadHelper.containsIgnoreCase(updateItems.keySet(), pkgName)) {
				UpdateItem item = updateItems.remove(pkgName);
				adapter.removeItem(item);
			}
		}
			break;
		case 3: {
			UpdateItem item = buildItemForName(pkgName);
			if (item != null && item.gameInfo != null) {
				updateItems.put(item.gameInfo.pkgName, item);
				adapter.addItem(item);
			}
		} 
			break;
		}
		refreshVisibility();
	}	
}
