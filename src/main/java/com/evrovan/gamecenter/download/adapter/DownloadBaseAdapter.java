/*
 * Keeps a list of download entries in step with DownloadManager2 callbacks, and turns a press on a
 * row's button into the matching download, install, pause or launch action. Entries live in two
 * places: an ordered list that backs the adapter, and a map keyed by package that callbacks use to
 * find an entry. addItems and clearItems keep the two in step and register or drop the per-package
 * task listeners. Each callback updates the entry's status or progress and then rebinds only the
 * on-screen rows for that package, through the subclass hooks getChildViewAt, getChildViewCount
 * and bindItemView. unregisterListeners undoes the constructor's registrations and must be called
 * when the adapter is discarded.
 */
package com.evrovan.gamecenter.download.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.fragment.DownloadListFragement;
import com.evrovan.gamecenter.download.interfaces.AppLauncher;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadInfo;
import com.evrovan.gamecenter.download.interfaces.DownloadListener;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadProgressListener2;
import com.evrovan.gamecenter.download.interfaces.DownloadQuery;
import com.evrovan.gamecenter.download.interfaces.DownloadTaskListener;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;
import com.evrovan.gamecenter.stats.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DownloadBaseAdapter<T extends DownloadInfo> extends BaseAdapter implements
		DownloadTaskListener, View.OnClickListener, DownloadListener,
		DownloadProgressListener2 {
	/**
	 * Adapter order; the positions passed to getItemAt and onItemAction index this list.
	 */
	public List<T> items = new ArrayList<T>();
	/**
	 * Lookup by package name for callbacks. It holds one entry per package, so with duplicate
	 * package names the last one added wins while the list keeps both.
	 */
	public HashMap<String, T> itemsByPackage;
	public int itemType = 1;
	private DownloadManager2 downloadManager;
	private Context context;
	/**
	 * Page name sent with every click that onItemAction reports.
	 */
	public String statPage;

	public DownloadBaseAdapter(Context context, String statPage) {
		this.context = context;
		itemsByPackage = new HashMap<String, T>();
		// Registers for manager-wide events and local app events here; unregisterListeners removes
		// both, while per-package task listeners are added separately in addItems.
		downloadManager = DownloadManager2.getInstance(context);
		downloadManager.addListener(this);
		LocalAppReceiver.getInstance().addListener(this);
		this.statPage = statPage;
	}

	// Rebinds every visible row that shows the given package.
	private void refreshPackageRow(String packageName) {
		// Walks only the rows the subclass reports as on screen. The entry comes from the
		// R.id.id_appinfo tag and the view holder from the plain tag; rows with no entry tag, or
		// for another package, are skipped. This spares a full notifyDataSetChanged on every
		// progress tick.
		int count = getChildViewCount();
		for (int i = 0; i < count; i++) {
			View row = getChildViewAt(i);
			T info = (T) row.getTag(R.id.id_appinfo);
			if (info != null && info.getPackage_name().equals(packageName)) {
				this.bindItemView(row.getTag(), info);
			}
		}
	}

	public abstract View getChildViewAt(int index);

	public abstract int getChildViewCount();

	@Override
	public void onStatusMessage(int status, String packageName) {
		// Only statuses 1 and 2 are handled, and both re-read the current status from the
		// manager's task for this package and version code; other values are ignored.
		switch (status) {
		case 1:
			DownloadInfo pendingItem = itemsByPackage.get(packageName);
			if (pendingItem != null) {
				pendingItem.setDownloadStatus(DownloadManager2.getInstance(context)
						.getTask(pendingItem.getPackage_name(),
								pendingItem.getVersioncode(), context).getDownloadStatus());
				refreshPackageRow(packageName);
			}
			break;
		case 2:
			DownloadInfo runningItem = itemsByPackage.get(packageName);
			if (runningItem != null) {
				runningItem.setDownloadStatus(DownloadManager2.getInstance(context)
						.getTask(runningItem.getPackage_name(),
								runningItem.getVersioncode(), context).getDownloadStatus());
				refreshPackageRow(packageName);
			}
			break;
		}

	}

	public abstract void bindItemView(Object tag, T info);

	public void setStatPage(String sp) {
		statPage = sp;
	}

	@Override
	public void onDownloadProgress(String packageName, long progress,
			long startProgress, long total, long startTime, long updateTime) {
		// Progress implies status 2. All byte and time fields are copied so that bindItemView can
		// compute the percent and the speed.
		if (isTracked(packageName)) {
			setItemProgress(packageName, 2, progress,
					startProgress, total, startTime, updateTime);
			refreshPackageRow(packageName);
		}
	}

	/**
	 * Returns false and changes nothing when the package is not in itemsByPackage.
	 */
	protected boolean setItemStatus(String packageName, int status) {
		boolean result = false;
		DownloadInfo info = itemsByPackage.get(packageName);
		if (info != null) {
			info.setDownloadStatus(status);
			result = true;
		}
		return result;

	}

	protected boolean setItemProgress(String packageName, int status,
			long progress, long startProgress, long total, long startTime,
			long updateTime) {
		boolean result = false;
		DownloadInfo info = itemsByPackage.get(packageName);
		if (info != null) {
			info.setDownloadStatus(status);
			info.setCurrentBytes(progress);
			info.setTotalBytes(total);
			info.setStartTime(startTime);
			info.setUpdateTime(updateTime);
			info.setStartBytes(startProgress);
			result = true;
		}
		return result;
	}

	public DownloadInfo getItemAt(int index) {
		return this.items.get(index);
	}

	@Override
	public void onDownloadStarted(String packageName) {
		if (isTracked(packageName)) {
			setItemStatus(packageName, 2);
			refreshPackageRow(packageName);
		}
	}

	public void addItems(List<T> list) {
		// The loop walks the whole list, not just the new entries, so earlier entries get
		// addTaskListener called again and are put into the map again. The init flag makes sure
		// each entry's status is read from the manager only once.
		items.addAll(list);
		for (T item : items) {
			downloadManager.addTaskListener(this, item.getPackage_name());
			if (!item.isDownloadStatusInit()) {
				item.setDownloadStatus(DownloadManager2.getInstance(context)
						.getTask(item.getPackage_name(),
								item.getVersioncode(), context).getDownloadStatus());
				item.setDownloadStatusInit(true);
			}
			itemsByPackage.put(item.getPackage_name(), item);
		}
	}

	public List<T> getItems() {
		return this.items;
	}

	@Override
	public void onDownloadPaused(String packageName) {
		if (isTracked(packageName)) {
			setItemStatus(packageName, 4);
			refreshPackageRow(packageName);
		}
	}

	public void clearItems() {
		// Task listeners are removed before the collections are cleared, because the package names
		// are gone afterwards; the manager-wide and LocalAppReceiver listeners stay registered.
		for (T item : items) {
			downloadManager.removeTaskListener(this, item.getPackage_name());
		}
		items.clear();
		itemsByPackage.clear();
	}

	@Override
	public void onDownloadReset(String packageName) {
		// The entry is reset first, and its status is then taken from the manager's task rather
		// than set to a fixed value.
		if (this.isTracked(packageName)) {
			DownloadInfo info = itemsByPackage.get(packageName);
			info.reset();
			setItemStatus(packageName, DownloadManager2.getInstance(this.context)
					.getTask(packageName,
							info.getVersioncode(), this.context).getDownloadStatus());
			refreshPackageRow(packageName);
		}
	}

	/**
	 * Pairs with the constructor and addItems; call it before discarding the adapter so that
	 * neither the manager nor the receiver keeps calling it.
	 */
	public void unregisterListeners() {
		for (T item : items) {
			downloadManager.removeTaskListener(this, item.getPackage_name());
		}
		downloadManager.removeListener(this);
		LocalAppReceiver.getInstance().removeListener(this);
	}

	/**
	 * Chooses the action from the entry's current status. 64 and 512 start a download and 16
	 * starts it again. 32 opens the completed file, 4 resumes (last argument true), 2 pauses and
	 * 128 launches the app. Each handled case reports a click with statPage; any other status does
	 * nothing and reports nothing.
	 */
	public void onItemAction(int index) {
		DownloadInfo info = getItemAt(index);
		String pkgName = info.getPackage_name();
		switch (info.getDownloadStatus()) {
		case 64:
		case 512:
			DownloadHelper.startDownloadFromInfo(context,
					downloadManager.getDownloadManager(), info, this, false);
			StatsReporter.reportClick(statPage, "btn_download",
					DownloadListFragement.class.getSimpleName(), pkgName);
			break;
		case 16:
			DownloadHelper.startDownloadFromInfo(context,
					downloadManager.getDownloadManager(), info, this, false);
			StatsReporter.reportClick(statPage, "btn_redownload",
					DownloadListFragement.class.getSimpleName(), pkgName);
			break;
		case 32:
			// Looks up the download row for this package and opens the first match by its _id. If
			// no row matches, nothing opens, but the install click is still reported.
			DownloadQuery query = new DownloadQuery()
					.filterByPackages(new String[] { info.getPackage_name() });
			Cursor cur = null;
			try {
				cur = downloadManager.getDownloadManager().query(query);
				if (cur.moveToNext()) {
					long downloadId = cur.getLong(cur
							.getColumnIndex("_id"));
					DownloadHelper.openCompletedDownload(
							downloadManager.getDownloadManager(), Long.valueOf(downloadId),
							context);
				}
			} finally {
				// The cursor is closed even if the query or the open step throws.
				if (cur != null) {
					cur.close();
				}
			}
			StatsReporter.reportClick(statPage, "btn_install",
					DownloadListFragement.class.getSimpleName(), pkgName);
			break;
		case 4:
			DownloadHelper.startDownloadFromInfo(context,
					downloadManager.getDownloadManager(), info, this, true);
			StatsReporter.reportClick(statPage,
					"btn_resume_download",
					DownloadListFragement.class.getSimpleName(), pkgName);
			break;
		case 2:
			DownloadManager2.getInstance(context).pauseDownload(info.getPackage_name());
			StatsReporter.reportClick(statPage, "btn_pause",
					DownloadListFragement.class.getSimpleName(), pkgName);
			break;
		case 128:
			// Any launch failure, including a missing package, shows a short toast with the app's
			// name instead of propagating.
			try {
				AppLauncher.getInstance().launch(info.getPackage_name());
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(context, "无法打开应用：" + info.getName(),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(context, "无法打开应用：" + info.getName(),
						Toast.LENGTH_SHORT).show();
			}
			StatsReporter.reportClick(statPage, "btn_open",
					DownloadListFragement.class.getSimpleName(), pkgName);
			break;
		}
	}

	@Override
	public void onDownloadCompleted(String packageName) {
		if (isTracked(packageName)) {
			setItemStatus(packageName, 32);
			refreshPackageRow(packageName);
		}
	}

	@Override
	public void onDownloadPending(String packageName) {
		if (isTracked(packageName)) {
			setItemStatus(packageName, 1);
			refreshPackageRow(packageName);
		}
	}

	@Override
	public void onDownloadFailed(String packageName) {
		if (isTracked(packageName)) {
			// A failure clears the entry's progress data before marking it 16.
			DownloadInfo info = this.itemsByPackage.get(packageName);
			info.reset();
			setItemStatus(packageName, 16);
			refreshPackageRow(packageName);
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * True only for packages now in the map; every download callback checks this before touching
	 * an entry.
	 */
	protected boolean isTracked(String packageName) {
		return itemsByPackage.keySet().contains(packageName);
	}

	@Override
	public void onItemDetached(String packageName) {
		// A tracked item that is detached gets its task listener added again, so it keeps
		// receiving callbacks.
		if (this.isTracked(packageName)) {
			DownloadManager2 dm = DownloadManager2.getInstance(context);
			dm.addTaskListener(this, packageName);
		}
	}
}
