/*
 * Shows one paged ranking list chosen by rankType and fetched through RankListCallback, a
 * RankingRequest. rankType comes in through the constructor and names both the adapter and the
 * page. It is saved in onSaveInstanceState and restored in onCreateView. loadData derives the next
 * page number from the last response in appList, loadPrevPage steps it back by one, and
 * isEndOfData reports an empty later page.
 */
package com.evrovan.gamecenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.RankingRequest;
import com.evrovan.gamecenter.util.Logger;

/**
 * The lint warning is suppressed because of the constructor with an argument. Android recreates
 * fragments through the no-argument constructor, so rankType is also kept in the saved bundle.
 */
@SuppressLint("ValidFragment")
public class RankApplistFragment extends BasePullUpListFragment implements
		View.OnClickListener {
	AppinfoList appList = null;
	private int rankType = 0;

	public RankApplistFragment(int rankType) {
		this.rankType = rankType;
		Logger.logVerbose("RankApplistFragment", "new RankApplistFragment(rankType):" + rankType);
	}
	
	public RankApplistFragment(){
		Logger.logVerbose("RankApplistFragment", "new RankApplistFragment():");
	}

	@Override
	public BaseAdapter createAdapter() {
		GameListAdapter ga = new GameListAdapter(getActivity(), listView,
				RankApplistFragment.class.getSimpleName() + rankType);
		ga.setFlag(5);
		ga.setFlag(3);
		ga.setFlag(4);
		ga.setFlag(6);
		adapter = ga;
		return adapter;
	}

	@Override
	public BaseApiRequest createDataSource() {
		Logger.logVerbose("RankApplistFragment", "getApiConnector rankType:" + rankType);
		// rankType is read when the request is built, so a later change to the field does not
		// reach this request.
		return new RankListCallback(this,getActivity(), rankType);
	}

	@Override
	public void loadData() {
		RankingRequest ranking = (RankingRequest) dataSource;
		// Moves one page on when an earlier response exists and either set isend or left rows in
		// the adapter; otherwise it starts again at page 1. For example, pageNo 2 with 20 rows
		// shown becomes 3.
		if (appList != null && (appList.getIsend() != 0 || adapter.getCount() != 0)) {
			ranking.setPageNo(ranking.getPageNo() + 1);
		} else {
			ranking.setPageNo(1);
		}
		ranking.execute();
	}

	@Override
	public void setupExtra() {
		super.setupExtra();
		listView.setShowFooterNoData(true);
	}

	@Override
	public boolean isEndOfData() {
		// True only for a state-1 response past page 1 with a non-null but empty list, so an empty
		// first page is not treated as the end.
		return appList != null && appList.getState() == 1
				&& appList.getPno() > 1
				&& appList.getApklist() != null && appList.getApklist().size() == 0;
	}
	
	@Override
	public void loadPrevPage() {
		if(dataSource != null){
			RankingRequest ranking = (RankingRequest) dataSource;
			// The page number never goes below 1: page 1 stays 1, and page 3 becomes 2.
			if(ranking.getPageNo() > 1){
				ranking.setPageNo(ranking.getPageNo() - 1);
			}
		}
	}

	@Override
	public String getPageName() {
		return RankApplistFragment.class.getSimpleName() + rankType;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// rankType is restored from the bundle before the base class builds the views.
		if(savedInstanceState != null){
			Logger.logVerbose("RankApplistFragment", "onCreateView saved rankType:"
					 + savedInstanceState.getInt("rankType"));
			rankType = savedInstanceState.getInt("rankType");
		}
    	return super.onCreateView(inflater, container, savedInstanceState);
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.logVerbose("RankApplistFragment", "onSaveInstanceState save rankType:"
				 + rankType);
		outState.putInt("rankType", rankType);
	}


	
}
