/*
 * Paged list of the apps in one category, shown in the expandable action list (mode 2), where each
 * row can open up to three related games. loadData reads the category id from the hosting
 * CategoryAppListActivity. It derives the page number from the last result kept in appInfoList,
 * which refreshFromStart clears to restart at page 1. loadPrevPage and isEndOfData let the paging
 * step back or stop. The adapter is a GuessListAdapter that also serves as the list's expand
 * listener and is unregistered on destroy.
 */
package com.evrovan.gamecenter.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.CategoryAppListActivity;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.adapter.GuessListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.bean.RecommendInfo;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.CategoryConnector;
import com.evrovan.gamecenter.slideexpandablelistview.ActionAdapterWrapper;
import com.evrovan.gamecenter.stats.CategoryAndSubjectNames;
import com.evrovan.gamecenter.stats.GuessListNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;

public class CategoryAppListFragment extends BasePullUpListFragment {
    
    /**
     * Last page result; null means nothing has been loaded yet, so the next request asks for page
     * 1.
     */
    AppinfoList appInfoList;
    
    /**
     * childPosition picks one of the row's related games; onItemAction passes 0, 1 or 2.
     */
    private void openRelatedGame(int groupPosition, int childPosition) {
        GuessList.GuessItem item = (GuessList.GuessItem) getGuessAdapter().getItemAt(groupPosition);
        if (item != null) {
            RecommendInfo game = item.getRelativeItems().get(childPosition);
            Intent intent = new Intent(getActivity(), GameDetailActivity.class);
            intent.putExtra("from", GuessListNames.simpleName);
            intent.putExtra("package_name", game.pkgname);
            intent.putExtra("docid", game.docid);
            startActivity(intent);
            AppHelper.applyForwardTransition(getActivity());
            StatsReporter.reportClick(CategoryAndSubjectNames.simpleName, "relate_game", "", "");
        }
    }
    
    private GuessListAdapter getGuessAdapter() {
        // Unwraps the header adapter, then the action wrapper, then two nested wrapped adapters to
        // reach the GuessListAdapter; any change to that nesting breaks these casts.
        HeaderViewListAdapter header = (HeaderViewListAdapter) this.actionListView.getAdapter();
        return ((GuessListAdapter)((ActionAdapterWrapper)header.getWrappedAdapter()).getWrappedAdapter().getWrappedAdapter());
    }
    
    /**
     * Each of the three action views maps to a fixed related-game index.
     */
    @Override
    public void onItemAction(View parent, View itemAction, int position) {
        switch (itemAction.getId()) {
            case R.id.layout_guess1:
                openRelatedGame(position, 0);
                break;
            case R.id.layout_guess2:
                openRelatedGame(position, 1);
                break;
            case R.id.layout_guess3:
                openRelatedGame(position, 2);
                break;
            default:
                break;
        }
    }
    
    /**
     * Any value other than 1 makes the base class use the action list.
     */
    @Override
    public int getListMode() {
        return 2;
    }

    @Override
    public BaseAdapter createAdapter() {
        // Also stored in adapter so that setupExtra can cast it for the expand listener.
        GuessListAdapter dAdapterWrapper = new GuessListAdapter(getActivity(), actionListView, CategoryAppListFragment.class.getSimpleName());
        dAdapterWrapper.addDisplayFlag(2);
        dAdapterWrapper.addDisplayFlag(3);
        dAdapterWrapper.addDisplayFlag(4);
        adapter = dAdapterWrapper;
        return adapter;
    }

    @Override
    public void onFooterClick() {
        loadData();
    }

    @Override
    public BaseApiRequest createDataSource() {
        // Stored here as well as returned; loadData casts it to CategoryConnector, so it has to
        // stay one.
        dataSource = new CategoryAppCallback(this, getActivity());
        return dataSource;
    }

    @Override
    public void loadData() {
        // The category id comes from the host activity on each call, so this fragment must sit
        // inside CategoryAppListActivity. For example, after a result for page 3 the next call
        // requests page 4.
        CategoryConnector request = (CategoryConnector) dataSource;
        request.setCategoryId(((CategoryAppListActivity) getActivity()).categoryInfo.getClassid());
        if (appInfoList == null) {
            request.setPageNo(1);
        } else {
            request.setPageNo(appInfoList.getPno() + 1);
        }
        request.execute();
    }
    
    /**
     * Registers the three related-game views as action targets that lead to onItemAction.
     */
    @Override
    public void setupExtra() {
        super.setupExtra();
        actionListView.setItemActionListener(this, R.id.layout_guess1, R.id.layout_guess2, R.id.layout_guess3);
        actionListView.setLoadingListener(this);
        actionListView.setExpandListener((GuessListAdapter) adapter);
    }

    /**
     * True only for a state-1 result past page 1 with an empty app list. For example, page 5
     * returning 0 apps ends paging, but page 1 returning 0 apps does not.
     */
    @Override
    public boolean isEndOfData() {
        return appInfoList != null && appInfoList.getState() == 1 && appInfoList.getPno() > 1
                && appInfoList.getApklist() != null && appInfoList.getApklist().size() == 0;
    }
    

    /**
     * Starts again at page 1: onNewIntent reloads a new category through here.
     */
    @Override
    public void refreshFromStart() {
        appInfoList = null;
        super.refreshFromStart();
    }

    /**
     * Moves the request back one page but never below 1: page 4 becomes 3, and page 1 stays 1.
     */
    @Override
    public void loadPrevPage() {
        if (dataSource != null) {
            CategoryConnector request = (CategoryConnector) dataSource;
            if (request.getPageNo() > 1) {
                request.setPageNo(request.getPageNo() - 1);
            }
        }
    }

    @Override
    public String getPageName() {
        return CategoryAppListFragment.class.getSimpleName();
    }
    
    /**
     * Unregisters the GuessListAdapter's listeners before the base teardown cancels requests.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            ((GuessListAdapter) adapter).unregisterListeners();
        }
        super.onDestroy();
    }


}
