/*
 * Builds the recommend tab: a paged hot-games list loaded through RecommendAppCallback, topped by
 * a RecommendListHeader fed by separate requests. refreshFromStart first resets the list through
 * the base class, then fires the roll, guess and web-game requests. Their callbacks set the done
 * flags that checkAllLoaded combines. The main list's next page number follows the last response
 * kept in appList, and loadPrevPage steps the connector's page back by one.
 */
package com.evrovan.gamecenter.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.GuessLaunchConnector;
import com.evrovan.gamecenter.request.HotConnector;
import com.evrovan.gamecenter.request.RollConnector;
import com.evrovan.gamecenter.request.YeyouRequest;
import com.evrovan.gamecenter.view.ActionCallback2;
import com.evrovan.gamecenter.view.RecommendListHeader;

import java.util.HashSet;

public class RecommendFragment extends BasePullUpListFragment{
	/**
	 * Attached as the tag of every request this fragment starts.
	 */
	public static final String TAG = RecommendFragment.class.getSimpleName();
	AppinfoList appList;
	boolean loopDone = false;
	boolean guessDone = false;
	boolean appListDone = false;
	boolean webGamesDone = false;
	/**
	 * Reset in requestAll and read only by checkAllLoaded.
	 */
	boolean anyRequestEmpty = false;
	
	boolean firstLoad = true;
	
	ActionCallback2 listener = null;

	/**
	 * Clears the four done flags and anyRequestEmpty before starting the three header requests.
	 * The callbacks set the flags as responses arrive, and checkAllLoaded reads them.
	 */
	private void requestAll(){
		loopDone = false;
		guessDone = false;
		appListDone = false;
		webGamesDone = false;
		anyRequestEmpty = false;
		firstLoad = true;
		// Each refresh builds new connectors and callbacks rather than reusing earlier request
		// objects.
		RollConnector connector1 = new RollConnector(getActivity());
		connector1.setCallback(new RecommendLoopCallback(this));
		connector1.setTag(TAG);
		connector1.execute();
		// The set of installed game packages is passed to the guess request.
		HashSet<String> gamelist = GameDatabaseManager.getInstance(
				getActivity()).getInstalledGamePackages();
		GuessLaunchConnector connector2 = new GuessLaunchConnector(
				getActivity(), gamelist);
		connector2.setCallback(new RecommendGuessCallback(this));
		connector2.setTag(TAG);
		connector2.execute();

		YeyouRequest connector = new YeyouRequest(
				getActivity());
		connector.setCallback(new RecommendListCallback(this));
		connector.setFlag(1);
		connector.setTag(TAG);
		connector.execute();
	}

	/**
	 * Does nothing until the four done flags are all set. anyRequestEmpty then chooses between
	 * them: with it false, state 2 is shown; with it true, setLoading(true) is called instead.
	 */
	final void checkAllLoaded() {
		if (loopDone && guessDone && appListDone && webGamesDone) {
			if (anyRequestEmpty) {
				setLoading(true);
			} else {
				showState(2);
			}
		}
	}
	
	public void setHeaderListener(ActionCallback2 l){
		listener = l;
	}

	@Override
	public BaseAdapter createAdapter() {
		GameListAdapter ga = new GameListAdapter(getActivity(), listView, RecommendFragment.class.getSimpleName());
		ga.setFlag(5);
		ga.setFlag(3);
		ga.setFlag(4);
		adapter = ga;
		return adapter;
	}

	@Override
	public BaseApiRequest createDataSource() {
		HotConnector connector = new RecommendAppCallback(this,getActivity());
		// The list starts at page 1 with 20 items per page.
		connector.setPageNo(1);
		connector.setPageSize(20);
		connector.setParseInBackground(true);
		connector.setTag(TAG);
		return connector;
	}

	@Override
	public void loadData() {
		HotConnector connector = (HotConnector) dataSource;
		// The next page comes from the last stored response: with none it is page 1, and a stored
		// pno of 3 asks for page 4.
		if (appList == null) {
			connector.setPageNo(1);
		}else {
			connector.setPageNo(appList.getPno() + 1);
		}
		connector.execute();
	}
	

	@Override
    public View createHeaderView(){
		// The header is created once and kept. The gift count set here is cleared to 0 in onStop
		// once isClickToGiftList returns true.
		if (headerView == null) {
			headerView = new RecommendListHeader(getActivity());
			((RecommendListHeader) headerView).setNewGiftNumber(1001);

		}
		return headerView;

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
	public void refreshFromStart() {
		// The base refresh runs first, and the header requests then restart with their flags
		// cleared.
		super.refreshFromStart();
		requestAll();
	}
	
	@Override
	public void loadPrevPage() {
		if(this.dataSource != null){
			HotConnector hotConnector = (HotConnector) dataSource;
			// The page number never goes below 1: page 1 stays 1, and page 4 becomes 3.
			if(hotConnector.getPageNo() > 1){
				hotConnector.setPageNo(hotConnector.getPageNo() - 1);
			}
		}
	}
	
	@Override
	public void onStop() {
		// The cast relies on headerView having been built by createHeaderView as a
		// RecommendListHeader.
		RecommendListHeader headerview = (RecommendListHeader)headerView;
		if(headerview.isClickToGiftList()){
			headerview.setNewGiftNumber(0);
		}
		super.onStop();
	}
}
