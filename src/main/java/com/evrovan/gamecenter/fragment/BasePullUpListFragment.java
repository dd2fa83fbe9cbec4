/*
 * Base fragment for a list screen that loads data on pull-up and switches between loading, error,
 * content and empty views. onCreateView inflates the layout once and asks the subclass for its
 * data source. It then calls setupListView, setupExtra and refreshFromStart in that order, so
 * subclass hooks can rely on the views and adapter already existing. getListMode picks which of
 * the two list widgets is shown and wired, and getActiveListView and showState follow the same
 * choice. The list gets this fragment as its loading listener and calls onFinished; the reload
 * button and the list footer also lead back to loadData, which runs the shared dataSource.
 */
package com.evrovan.gamecenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.adapter.DownloadBaseAdapter;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.slideexpandablelistview.ActionSlideExpandableListView;
import com.evrovan.gamecenter.slideexpandablelistview.FooterClickListener;
import com.evrovan.gamecenter.slideexpandablelistview.ItemActionListener;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.view.OnFinishedListener;
import com.evrovan.gamecenter.view.PullUpListView;
import com.evrovan.gamecenter.imageloader.MyVolley;

/**
 * List with pull-up refresh.
 */
public abstract class BasePullUpListFragment extends Fragment implements View.OnClickListener,
        ItemActionListener, FooterClickListener, OnFinishedListener {

    /**
     * Created by createAdapter in setupListView and may be null; each use in this class checks for
     * null before touching it.
     */
    public BaseAdapter adapter;
    protected PullUpListView listView;
    protected ActionSlideExpandableListView actionListView;

    /**
     * Set only when createHeaderView returns a view, so it stays null by default.
     */
    protected View headerView;

    /**
     * Built once by createDataSource in onCreateView; it is null by default, and then the base
     * loadData does nothing.
     */
    protected BaseApiRequest dataSource;

    protected View emptyRoot;
    protected View loadingView;
    protected FrameLayout emptyContainer;
    protected View errorView;
    protected Button reloadButton;

    /**
     * Kept across view recreation so the inflated layout and its loaded list are reused instead of
     * rebuilt.
     */
    protected View rootView;

    /**
     * Set in onResume and read in onPause to measure the time spent on screen.
     */
    protected long lastResumeTime = 0;

    /**
     * Written by setLoading, which reads it straight back to choose between the error and loading
     * states.
     */
    private boolean pending = false;

    /**
     * Mode 1 shows the pull-up list and hides the action list; any other mode does the reverse. In
     * both modes the header is attached before the adapter, and this fragment becomes the loading
     * and footer-click listener.
     */
    public void setupListView() {
        if (getListMode() == 1) {
            actionListView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (createHeaderView() != null) {
                headerView = createHeaderView();
                listView.addHeaderView(headerView);
            }
            adapter = createAdapter();
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            listView.setLoadingListener(this);
            listView.setOnFooterClickListener(this);
        } else {
            listView.setVisibility(View.GONE);
            actionListView.setVisibility(View.VISIBLE);
            if (createHeaderView() != null) {
                headerView = createHeaderView();
                actionListView.addHeaderView(headerView);
            }
            adapter = createAdapter();
            if (adapter != null) {
                actionListView.setAdapter(adapter, 1);
            }
            actionListView.setLoadingListener(this);
            actionListView.setOnFooterClickListener(this);
        }
    }

    /**
     * Each handled state sets all five views, so the result does not depend on the previous state;
     * any other value changes nothing.
     */
    public void showState(int state) {
        switch (state) {
            case 0: // loading
                getActiveListView().setVisibility(View.GONE);
                emptyRoot.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                break;
            case 1: // load error
                getActiveListView().setVisibility(View.GONE);
                emptyRoot.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                break;
            case 2: // list content
                getActiveListView().setVisibility(View.VISIBLE);
                emptyRoot.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                break;
            case 3: // empty
                emptyContainer.setVisibility(View.VISIBLE);
                getActiveListView().setVisibility(View.GONE);
                emptyRoot.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemAction(View parent, View itemAction, int position) {
    }

    /**
     * With at least one row in the adapter the list is shown whatever b is; otherwise true shows
     * the error view and false shows the loading view.
     */
    public void setLoading(boolean b) {
        pending = b;
        if (adapter != null && adapter.getCount() > 0) {
            showState(2);
        } else {
            if (pending) {
                showState(1);
            } else {
                showState(0);
            }
        }
    }

    /**
     * Called by the list widget it was registered on; it loads again and logs a pull-up load under
     * the concrete class name.
     */
    @Override
    public void onFinished() {
        loadData();
        StatsReporter.reportPullUpload(getClass().getSimpleName());
    }

    /**
     * 1 selects the pull-up list; subclasses return another value to use the action list.
     */
    public int getListMode() {
        return 1;
    }

    public abstract BaseAdapter createAdapter();

    @Override
    public void onFooterClick() {

    }

    /**
     * Returning null leaves loadData doing nothing unless a subclass also overrides loadData.
     */
    public BaseApiRequest createDataSource() {
        return null;
    }

    public void loadData() {
        if (dataSource != null) {
            dataSource.execute();
        }
    }

    public View createHeaderView() {
        return null;
    }

    /**
     * Uses the same rule as setupListView, so showState always toggles the widget that was wired.
     */
    public View getActiveListView() {
        return getListMode() == 1 ? listView : actionListView;
    }

    public void setupExtra() {

    }

    public boolean isEndOfData() {
        return false;
    }

    /**
     * Puts the screen in the loading state and then starts a load; used for the first load and for
     * the reload button.
     */
    public void refreshFromStart() {
        showState(0);
        loadData();
    }

    public void loadPrevPage() {

    }

    /**
     * Used as the request tag cancelled in onDestroy; null or empty skips the cancel.
     */
    public String getPageName() {
        return null;
    }

    /**
     * The reload button restarts from the loading state, while a click on either list's footer
     * loads again without changing the visible state.
     */
    @Override
    public void onClick(View v) {
        if (v == reloadButton) {

            refreshFromStart();
        } else if (v == listView.getFooterView() || v == actionListView.getFooterView()) {
            loadData();
        }
    }

    /**
     * Every call after the first returns the same rootView. dataSource must exist before
     * refreshFromStart calls loadData, and setupExtra runs after setupListView so subclasses can
     * use the list and adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_applist, null);

            listView = (PullUpListView) rootView.findViewById(R.id.listview_appinfo);
            actionListView = (ActionSlideExpandableListView) rootView
                    .findViewById(R.id.asel_appinfo);
            emptyRoot = rootView.findViewById(R.id.empty_root);
            loadingView = rootView.findViewById(R.id.empty_loading);
            emptyContainer = (FrameLayout) rootView.findViewById(R.id.fl_empty_empty);
            errorView = rootView.findViewById(R.id.load_error);
            reloadButton = (Button) rootView.findViewById(R.id.button_reloading);
            reloadButton.setOnClickListener(this);

            dataSource = createDataSource();
            setupListView();
            setupExtra();
            refreshFromStart();
        } else {
            // Reuse the view created earlier; detach it from its old parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Android throws if a view that still has a parent is added to another one, so the
            // cached view is detached first.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Download adapters unregister their listeners, and pending requests tagged with the page name
     * are cancelled before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adapter != null && adapter instanceof DownloadBaseAdapter) {
            ((DownloadBaseAdapter) adapter).unregisterListeners();
        }
        if (!TextUtils.isEmpty(getPageName())) {
            MyVolley.cancelRequest((Object) getPageName());
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Elapsed time since the last onResume; for example, resumed at 10,000 ms and paused at
        // 13,500 ms reports 3,500 ms.
        StatsReporter.reportPageTime(System.currentTimeMillis() - lastResumeTime,
                getClass().getSimpleName());
        super.onPause();
        com.a.a.f.b(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        StatsReporter.reportPage(getClass().getSimpleName());
        com.a.a.f.a(getClass().getSimpleName());
    }
}
