/*
 * Lists the games returned by GameDatabaseManager.getMyGames that the package manager can resolve,
 * each with its version name and package file size, and shows a no-data panel when there are none.
 * loadInstalledApps builds the list and DownloadItemAdapter shows it. refreshList rebuilds it when
 * LocalAppReceiver reports a package change or GameCache reports its config state. The root view
 * and both listener registrations are made once in onCreateView, and the registrations are dropped
 * in onDestroy.
 */
package com.evrovan.gamecenter.download.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.GameCache;
import com.evrovan.gamecenter.app.GameCacheListener;
import com.evrovan.gamecenter.app.GameCenterApplication;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.adapter.DownloadItemAdapter;
import com.evrovan.gamecenter.download.interfaces.DownloadProgressListener2;
import com.evrovan.gamecenter.download.interfaces.LocalAppReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadInstalledFragement extends Fragment implements GameCacheListener, DownloadProgressListener2 {

    private View rootView; //fragment根view
    private View emptyView; //空结果view
    private View contentView; //内容view
    private ListView listView; //列表控件
    private DownloadItemAdapter adapter; //列表适配器
    //已安装应用列表
    private List<InstalledItem> installedApps;

    private void refreshList() {
        loadInstalledApps();
        adapter.setItems(installedApps);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // A null list is treated the same as an empty one.
        if (installedApps == null || installedApps.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations. A kept view is detached from its old
        // parent first, because Android refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.download_installed_pager_layout, container, false);
            initViews(rootView);
            setupAdapter();
            // Registration happens only when the view is first built, so this fragment registers
            // itself once per instance.
            LocalAppReceiver.getInstance().addListener(this);
            GameCache.getInstance(GameCenterApplication.getInstance().getApplicationContext()).addListener(this);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        LocalAppReceiver.getInstance().removeListener(this);
        GameCache.getInstance(getActivity()).removeListener(this);
        super.onDestroy();
    }

    /**
     * 获取view中的控件
     */
    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.download_installed_lv);
        contentView = view.findViewById(R.id.download_installed_rl);
        emptyView = view.findViewById(R.id.download_installed_nodata);
        // Only the installed-apps no-data panel is shown inside the shared empty view.
        emptyView.findViewById(R.id.list_nodata_rl).setVisibility(View.GONE);
        emptyView.findViewById(R.id.update_nodata_rl).setVisibility(View.GONE);
        emptyView.findViewById(R.id.installed_nodata_rl).setVisibility(View.VISIBLE);
    }

    /**
     * 初始化适配器
     */
    private void setupAdapter() {
        // Data is loaded before the adapter is built, so the adapter starts with the current list,
        // or with null if no game resolved.
        loadInstalledApps();

        adapter = new DownloadItemAdapter(this.getActivity(), installedApps, new UninstallCallback(this));
        listView.setAdapter(adapter);
    }

    /**
     * 根据本地已安装应用初始化列表数据
     */
    private void loadInstalledApps() {
        if (installedApps != null) {
            installedApps.clear();
        }

        // Without an attached activity there is no PackageManager, so the list is left cleared.
        if (getActivity() != null) {
            List<MyGameInfo> allLocalGames = GameDatabaseManager.getInstance(getActivity()).getMyGames(getActivity().getPackageManager());

            for (MyGameInfo gameInfo : allLocalGames) {
                String pkgPath; //安装包路径
                int sizeByte; //安装包大小
                try {
                    // publicSourceDir is the path of the installed package file; its length in
                    // bytes becomes the item's size, stored in status.
                    pkgPath = getActivity().getPackageManager().getApplicationInfo(gameInfo.pkgName, 0).publicSourceDir;
                    sizeByte = Integer.valueOf((int) new File(pkgPath).length());
                    InstalledItem installedApp = new InstalledItem(this);
                    installedApp.gameInfo = gameInfo;
                    installedApp.status = sizeByte;
                    installedApp.label = getActivity().getPackageManager().getPackageInfo(gameInfo.pkgName, 0).versionName;
                    if (installedApps == null) {
                        installedApps = new ArrayList<InstalledItem>();
                    }
                    installedApps.add(installedApp);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onStateChanged(int packageStatus) {
        // Only the config state triggers a reload; other cache states are ignored.
        if (packageStatus == GameCache.DATA_STATE_CONFIG) {
            refreshList();
        }
    }

    @Override
    public void onStatusMessage(int packageStatus, String packageName) {
        // Every package status message rebuilds the whole list, whatever the package.
        refreshList();
    }
}
