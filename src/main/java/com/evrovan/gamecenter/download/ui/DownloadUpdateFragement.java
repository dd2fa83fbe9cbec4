/*
 * Lists installed games whose catalogue version code is newer than the installed one, with a
 * download action per item and an update-all button. reloadUpdateList rebuilds updateList and
 * installedGames from GameInfoLoader and the PackageManager, then queries downloads filtered to
 * those packages. Packages that have no download row are added to packageCache, which a
 * DownloadCursorObserver on the new cursor shares. The list is rebuilt on every onResume and on
 * every app change from ApplicationChangedReceiver, each time followed by an adapter refresh and
 * an update of the empty view. The cache lives from onCreate to onDestroy, outliving any single
 * view.
 */
package com.evrovan.gamecenter.download.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.AppChangeListener;
import com.evrovan.gamecenter.app.ApplicationChangedReceiver;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.download.DownloadQuery;
import com.evrovan.gamecenter.download.DownloadRequester;
import com.evrovan.gamecenter.download.core.DownloadActions;
import com.evrovan.gamecenter.download.core.DownloadCursorObserver;
import com.evrovan.gamecenter.download.core.PackageCache;
import com.evrovan.gamecenter.loader.GameInfoLoader;
import com.evrovan.gamecenter.stat.StatCategories;
import com.evrovan.gamecenter.stat.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadUpdateFragement extends Fragment implements AppChangeListener {
    static final String TAG = DownloadUpdateFragement.class.getName();
    ListView listView;
    private UpdateAdapter updateAdapter;

    /**
     * Null until the first update is found; after that, each reload clears and refills the same
     * list instance.
     */
    List<UpdateItem> updateList;

    /**
     * Keyed by package name. It holds every loaded installed game, whether or not that game needs
     * an update, and isInstalledLatest reads it.
     */
    Map<String, MyGameInfo> installedGames;

    private View buttonsLayout;

    private LinearLayout allButtonLayout;

    /**
     * Created in initData with access to all downloads. It serves the query in reloadUpdateList
     * and the pause, resume, install and restart actions.
     */
    DownloadRequester downloadRequester;

    PackageCache packageCache;


    /**
     * Download rows for the current update packages. Before each new query the previous cursor is
     * detached from its observer and closed.
     */
    Cursor cursor;
    private DownloadCursorObserver cursorObserver;

    private View updateLayout;
    private View noDataView;

    int retryCount;

    int pendingCount;


    /**
     * Runs the download action that matches the given action code.
     */
    final void handleDownloadAction(Cursor cursor, final long downloadId, final int actionCode) {
        // Codes 1 and 2 both pause, 4 resumes, 8 installs and 16 restarts, and any other code does
        // nothing; e.g. code 4 with id 42 resumes download 42. An IllegalArgumentException from
        // any action is printed and swallowed.
        try {
            switch (actionCode) {
                case 1:
                case 2:
                    downloadRequester.pauseDownload(downloadId);
                    return;

                case 4:
                    isDownloadFailed(cursor);
                    downloadRequester.resumeDownload(downloadId);
                    return;

                case 8:
                    DownloadActions.installDownload(downloadRequester, Long.valueOf(downloadId), getActivity());
                    return;

                case 16:
                    downloadRequester.restartDownload(downloadId);
                    return;

                default:
                    return;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void initViews(View v) {
        listView = (ListView) v.findViewById(R.id.download_update_lv);

        allButtonLayout = (LinearLayout) v.findViewById(R.id.download_update_all_button_ll);
        allButtonLayout.setOnClickListener(new UpdateAllClickListener(DownloadUpdateFragement.this));

        updateLayout = v.findViewById(R.id.download_update_rl);
        noDataView = v.findViewById(R.id.download_update_nodata);
        // The no-data layout has three variants, and only the update variant is made visible here.
        noDataView.findViewById(R.id.list_nodata_rl).setVisibility(View.GONE);
        noDataView.findViewById(R.id.update_nodata_rl).setVisibility(View.VISIBLE);
        noDataView.findViewById(R.id.installed_nodata_rl).setVisibility(View.GONE);

        buttonsLayout = v.findViewById(R.id.download_update_buttons_rl);

    }

    private boolean isDownloadFailed(Cursor cursor) {

        // Reads the row the cursor currently points at and returns true only when its reason
        // column equals 3.
        if (cursor.getInt(cursor
                .getColumnIndexOrThrow("reason")) == 3) {
            return true;
        }

        return false;
    }


    /**
     * Apk 已安装是否是最新版本
     */
    private boolean isInstalledLatest(String pkgName) {

        // Returns false for a package missing from installedGames or no longer installed.
        // Otherwise it returns false only when the catalogue code is non-zero and above the
        // installed code: catalogue 12 against installed 10 gives false, and 10 against 10 gives
        // true.
        if (installedGames != null && installedGames.containsKey(pkgName)) {

            MyGameInfo installedGameInfo = installedGames.get(pkgName);

            int myGameVersion = installedGameInfo.versionCode;

            try {
                PackageInfo myPkgInfo = getActivity().getPackageManager().getPackageInfo(installedGameInfo.pkgName, 0);

                if (myGameVersion > myPkgInfo.versionCode && myGameVersion != 0) {
                    return false;
                } else {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return false;
    }

    final void startAllUpdates() {

        // Iterates updateList, so that list must already have been built. Each item whose package
        // is not in packageCache gets a download, a fresh DownloadCallback, and one update stat
        // event; items already in the cache are skipped.
        for (UpdateItem updateItem : updateList) {
            String pkgName = updateItem.gameInfo.pkgName;
            boolean isInstalled = packageCache.getPackages().containsKey(pkgName);

            if (!isInstalled) {

                String url = updateItem.gameInfo.url;
                String label = updateItem.gameInfo.appName;
                String docid = updateItem.gameInfo.docid;
                String iconUrl = updateItem.gameInfo.icon_url;

                DownloadActions.startDownload(getActivity(), downloadRequester, url, label, pkgName,
                        docid, iconUrl, new DownloadCallback(this), DownloadUpdateFragement.class.getSimpleName());

                StatReporter.onEvent(StatCategories.Download, "update", "", pkgName);
            }
        }
    }

    private void reloadUpdateList() {

        // Both collections are cleared in place, so entries from an earlier load never survive a
        // reload.
        if (updateList != null) {
            updateList.clear();
        }

        //installedGames 的清理 不能少
        if (installedGames != null) {
            installedGames.clear();
        }

        // When the fragment is detached it returns after clearing, leaving both collections empty.
        if (getActivity() == null)  return;

        List<MyGameInfo> installedGameList = GameInfoLoader.getInstance(getActivity())
                .loadInstalledGames(getActivity().getPackageManager());

        // Each game's lookup has its own try, so a game that is no longer installed is logged and
        // skipped without stopping the loop. It is still put into installedGames, because the put
        // comes before the lookup.
        for (MyGameInfo installedGameInfo : installedGameList) {

            try {

                if (installedGames == null) {
                    installedGames = new HashMap<String, MyGameInfo>();
                }

                installedGames.put(installedGameInfo.pkgName, installedGameInfo);

                // throws NameNotFoundException when the package is not installed
                getActivity().getPackageManager().getApplicationInfo(installedGameInfo.pkgName, 0);
                PackageInfo pkgInfo = getActivity().getPackageManager().getPackageInfo(installedGameInfo.pkgName, 0);
                String label = pkgInfo.versionName;

                int myPackageVersion = pkgInfo.versionCode;
                int gameCenterVersion = installedGameInfo.versionCode;

                // Only a catalogue code above the installed code makes an item, e.g. 15 against
                // 12. The description joins the installed versionName with the catalogue
                // versionName.
                if (gameCenterVersion > myPackageVersion) {
                    UpdateItem item = new UpdateItem(this);
                    item.gameInfo = installedGameInfo;
                    item.versionDesc = label + "更新至" + installedGameInfo.versionName;

                    // A catalogue size of zero or less is stored as -1.
                    if (installedGameInfo.versionSize > 0) {
                        item.size = installedGameInfo.versionSize;
                    } else {
                        item.size = -1;
                    }

                    if (updateList == null) {
                        updateList = new ArrayList<UpdateItem>();
                    }

                    updateList.add(item);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        //添加更新按钮显示

        if (!(updateList != null && updateList.size() != 0)) {
            buttonsLayout.setVisibility(View.GONE);
            return;

        } else {
            buttonsLayout.setVisibility(View.VISIBLE);

            if (updateList.size() <= 1) {
                buttonsLayout.setVisibility(View.GONE);
            }
        }


        // Starts with every update package; any package that has a download row is removed below,
        // leaving those with no download yet.
        List<String> packageNames = new ArrayList<String>();
        for (UpdateItem updateItem : updateList) {
            packageNames.add(updateItem.gameInfo.pkgName);
        }


        if (cursor != null) {
            cursor.unregisterContentObserver(cursorObserver);
            cursor.close();
            cursor = null;
        }

        DownloadQuery downloadQuery = new DownloadQuery();

        // Restricts the query to the update packages.
        downloadQuery.setFilterByPackageNames((String[]) packageNames.toArray(new String[packageNames.size()]));

        cursor = downloadRequester.query(downloadQuery);


        if (cursor != null && cursor.moveToFirst()) {
            do {

                final int statusIndex = cursor.getColumnIndexOrThrow("status");
                final int idIndex = cursor.getColumnIndexOrThrow("_id");
                final int packageNameIndex = cursor.getColumnIndexOrThrow("package");

                long id = cursor.getLong(idIndex);
                int status = cursor.getInt(statusIndex);
                String packageName = cursor.getString(packageNameIndex);

                packageNames.remove(packageName);

            } while (cursor.moveToNext());
        }

        //把已经安装检索的包名 ，放到cache中
        for (String packageName : packageNames) {
            // Packages without a download row go into packageCache, and startAllUpdates skips
            // packages found there.
            packageCache.addPackage(packageName, getActivity());
        }

        if (cursor != null) {
            // A fresh observer is built for each new cursor and shares packageCache with this
            // fragment.
            cursorObserver = new DownloadCursorObserver(getActivity(), cursor, packageCache);
            cursor.registerContentObserver(cursorObserver);
        }

    }

    private void initData() {

        // Must run after initViews, which sets listView. The adapter starts with whatever
        // updateList holds, which is null before the first load, and reloadUpdateList then fills
        // it.
        downloadRequester = new DownloadRequester(getActivity().getContentResolver(), getActivity().getPackageName());
        downloadRequester.setAccessAllDownloads(true);
        updateAdapter = new UpdateAdapter(getActivity(), updateList, new UpdateCallback(this));
        listView.setAdapter(updateAdapter);
        reloadUpdateList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so it survives view re-creation until onDestroy.
        packageCache = new PackageCache();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.download_update_pager_layout, container, false);
        initViews(v);
        initData();
        ApplicationChangedReceiver.addListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Paired with addListener in onCreateView, so a view built again registers only once and a
        // destroyed fragment is no longer told of app changes.
        ApplicationChangedReceiver.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The cache is released and set to null, and the observer of the latest cursor is released
        // as well.
        super.onDestroy();
        if (packageCache != null) {
            packageCache.release(getActivity());
            packageCache = null;
        }

        if (cursorObserver != null) {
            cursorObserver.release();
        }
    }

    @Override
    public void onAppChanged(String pkgName, String action) {

        //监听已安装包的广播
        reloadUpdateList();
        updateAdapter.setData(updateList);
        updateAdapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so the first resume reloads again after the load in initData.
        reloadUpdateList();
        updateAdapter.setData(updateList);
        updateAdapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // The list counts as empty when updateList is null or has no items, and exactly one of the
        // two views is shown; a single update shows updateLayout.
        boolean empty = true;
        if (updateList != null && updateList.size() != 0) {
            empty = false;
        }
        if (empty) {
            noDataView.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            updateLayout.setVisibility(View.VISIBLE);
        }
    }
}
