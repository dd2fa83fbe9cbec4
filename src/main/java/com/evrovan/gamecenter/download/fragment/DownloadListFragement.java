/*
 * Shows download tasks from the download manager in a slide-expandable list and supports
 * multi-selection for deleting them. loadDownloads queries all tasks and fills
 * DownloadListAdapter, whose selection callback is a DownloadListCallback built on this fragment.
 * Each selection change is pushed to DownloadCallbackManager as a count plus an all-selected flag.
 * Page and state events from DownloadCallbackManager drive select all, clear and delete. The root
 * view and listener registrations are made once in onCreateView.
 */
package com.evrovan.gamecenter.download.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.UserFeedBackActivity;
import com.evrovan.gamecenter.download.activity.DownloadCountListener;
import com.evrovan.gamecenter.download.activity.SelectModeListener;
import com.evrovan.gamecenter.download.adapter.DownloadListAdapter;
import com.evrovan.gamecenter.download.adapter.ItemViewHolder2;
import com.evrovan.gamecenter.download.interfaces.DownloadItem;
import com.evrovan.gamecenter.download.interfaces.DownloadManager;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.download.interfaces.DownloadQuery;
import com.evrovan.gamecenter.slideexpandablelistview.ActionSlideExpandableListView;
import com.evrovan.gamecenter.slideexpandablelistview.ItemActionListener;
import com.evrovan.gamecenter.slideexpandablelistview.SlideExpandableListView;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.GameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadListFragement extends Fragment implements DownloadCountListener,
        SelectModeListener, ItemActionListener {

    private View rootView; //fragment根view
    private View emptyView; //下载列表为空时展示的view
    private View contentView; //下载列表不为空时展示的view
    private ActionSlideExpandableListView listView; //下载列表控件
    private DownloadListAdapter adapter; //下载列表适配器
    private DownloadManager downloadManager; //下载管理器

    /**
     * Package names of the checked tasks; being a set, the same package checked twice counts once.
     */
    Set<String> selectedPackages = new HashSet<String>(); //多选时被选中的下载任务

    //初始化控件
    private void initViews(View view) {
        listView = (ActionSlideExpandableListView) view.findViewById(R.id.download_list_lv);
        contentView = view.findViewById(R.id.download_list_rl);
        emptyView = view.findViewById(R.id.download_list_nodata);
        // Only the download-list no-data panel is shown inside the shared empty view.
        emptyView.findViewById(R.id.list_nodata_rl).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.update_nodata_rl).setVisibility(View.GONE);
        emptyView.findViewById(R.id.installed_nodata_rl).setVisibility(View.GONE);
    }

    /**
     * 刷新下载列表
     */
    private void refreshList(boolean showMask) {
        // Locks row sliding, then reloads; the flag decides whether the current selection
        // survives.
        lockListSlide();
        reloadAdapter(showMask);
    }

    /**
     * 重新加载adapter的数据
     */
    private void reloadAdapter(boolean keepSelection) {
        // Collapses any expanded row before redrawing; when keepSelection is false it also empties
        // selectedPackages and reports the zero count.
        adapter.collapse();
        adapter.notifyDataSetChanged();
        if (!keepSelection) {
            selectedPackages.clear();
            updateSelectionUi();
        }
    }

    private void setupList() {
        adapter = new DownloadListAdapter(this, listView, DownloadListFragement.class.getSimpleName());
        listView.setAdapter(adapter, 0);
        listView.setExpandListener(adapter);
        listView.initState();
        // Item actions come only from the feedback and delete views, matching the two cases in
        // onItemAction.
        listView.setItemActionListener(this, R.id.feedback, R.id.delete);
        // The selection callback is set before loadDownloads fills the rows, so rows can record
        // checks from their first bind.
        adapter.setSelection(new DownloadListCallback(this));
        loadDownloads();
    }

    final void updateSelectionUi() {
        updateSelectionCount();
    }

    private void updateSelectionCount() {
        // Reports the selected count and whether it equals the row count: for example, 3 selected
        // out of 3 rows sends 3 and true, and 2 out of 3 sends 2 and false.
        DownloadCallbackManager.getInstance().dispatchSelection(selectedPackages.size(), selectedPackages.size() == adapter.getCount());
    }

    private void deleteSelected() {
        // Deletes each selected package through DownloadManager2, then clears the selection and
        // locks sliding.
        for (String pkg : selectedPackages) {
            DownloadManager2.getInstance(getActivity()).deletePackage(pkg);
        }
        System.currentTimeMillis();
        reloadAdapter(false);
        lockListSlide();
    }

    private void lockListSlide() {
        if (listView != null) {
            ((SlideExpandableListView) listView).setSlideLocked(true);
        }
    }

    final void unlockListSlide() {
        if (listView != null) {
            ((SlideExpandableListView) listView).setSlideLocked(false);
        }
    }

    private void selectAll() {
        // Adds every loaded row's package, then checks all rows in the adapter and reports the new
        // count.
        for (DownloadItem item : adapter.getItems()) {
            selectedPackages.add(item.getPackage_name());
        }
        adapter.setAllChecked(true);
        updateSelectionUi();
    }

    @Override
    public void onClear() {
        deleteSelected();
    }

    @Override
    public void onCountChanged(int count) {
        // Any non-zero count clears the selection; a zero count leaves it as it is.
        if (count != 0) {
            clearSelection();
        }
    }

    @Override
    public void onItemAction(View root, View view, int position) {
        DownloadItem item = (DownloadItem) adapter.getItemAt(position);
        switch (view.getId()) {
            case R.id.feedback:
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put("gamename", item.getName());
                extras.put("pkgname", item.getPackage_name());
                AppHelper.startActivityWithExtras(getActivity(),
                        UserFeedBackActivity.class, extras);
                break;
            case R.id.delete:
                // The row's holder comes from the root view's tag. Clicking its root first and
                // then posting CancelTaskRunnable on that view makes the cancel run on the UI
                // thread after the click has been handled.
                ItemViewHolder2 holder = (ItemViewHolder2) root.getTag();
                holder.rootLayout.performClick();
                holder.rootLayout.postDelayed(new CancelTaskRunnable(this, item), 335);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
        // Leaving edit mode selects every row, and entering it clears the selection.
        if (!isEditMode) {
            selectAll();
        } else {
            clearSelection();
        }
    }

    public void loadDownloads() {
        // The manager is fetched from DownloadManager2 on each load, and setUseMyDownloads(true)
        // is set before the query.
        downloadManager = DownloadManager2.getInstance(getActivity()).getDownloadManager();
        downloadManager.setUseMyDownloads(true);
        //接下来封装我们自己的查询过滤器，将结果封装到我们的对象中
        DownloadQuery query = new DownloadQuery().setIncludeAll(true);
        List<DownloadItem> downloadItems = new ArrayList<DownloadItem>();
        Cursor cursor = null;
        try {
            // Each cursor row becomes one DownloadItem, read from the named columns package,
            // docid, thumbnail, title, uri, version, bytes_so_far and total_size.
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DownloadItem item = new DownloadItem();
                    item.setPackage_name(cursor.getString(cursor.getColumnIndex("package")));
                    item.setDocid(cursor.getString(cursor.getColumnIndex("docid")));
                    item.setIconUrl(cursor.getString(cursor.getColumnIndex("thumbnail")));
                    item.setName(cursor.getString(cursor.getColumnIndex("title")));
                    item.setDownloadUrl(cursor.getString(cursor.getColumnIndex("uri")));
                    item.setVersioncode(cursor.getString(cursor.getColumnIndex("version")));
                    item.setCurrentBytes(cursor.getLong(cursor.getColumnIndex("bytes_so_far")));
                    item.setTotalBytes(cursor.getLong(cursor.getColumnIndex("total_size")));
                    downloadItems.add(item);
                }
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            GameUtils.closeCursor(cursor);
        }

        // Contents are replaced rather than merged, so repeated loads do not duplicate rows.
        adapter.clearItems();
        adapter.addItems(downloadItems);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onSelectAllChanged(boolean isSelected) {
        // A true flag keeps the current selection through the refresh; false also clears it.
        refreshList(isSelected);
    }

    public void updateEmptyView() {
        // Zero rows show the no-data panel and hide the list content.
        if (adapter.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the set, unchecks every row and reports a zero count.
     */
    public void clearSelection() {
        selectedPackages.clear();
        adapter.setAllChecked(false);
        updateSelectionUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; a reused view is detached from its previous parent, because a
        // view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.download_list_pager_layout, container, false);
            initViews(rootView);
            setupList();
            updateSelectionUi();
            // Page and state listeners are registered only when the view is first built, matching
            // the single removal in onDestroy.
            DownloadCallbackManager.getInstance().addPageListener(this);
            DownloadCallbackManager.getInstance().addStateListener(this);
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
        // Adapter, page and state listeners are dropped before the fragment is torn down, so a
        // closed list no longer selects or deletes its old rows.
        adapter.unregisterListeners();
        DownloadCallbackManager.getInstance().removePageListener(this);
        DownloadCallbackManager.getInstance().removeStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
