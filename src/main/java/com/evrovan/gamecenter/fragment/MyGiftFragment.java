package com.evrovan.gamecenter.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GiftAdapter;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.LibaoListRequest;

/**
 * Gift list for the signed-in user. Any user state change of 7 or 2 reloads the list from the
 * first page.
 */
public class MyGiftFragment extends BasePullUpListFragment implements
		UserStateListener {
	public boolean hasLoaded = false;

	int pageNum;

	@Override
	public void onUserStateChanged(int state, UserInfo u, int activeState,
			String message) {
		if (state == 7 || state == 2) {
			refreshFromStart();
		}
	}

	@Override
	public BaseAdapter createAdapter() {
		return new GiftAdapter(getActivity());
	}

	@Override
	public BaseApiRequest createDataSource() {
		return new GiftListCallback(this, getActivity());
	}

	@Override
	public void loadData() {
		// Without user info no request is sent and state 3 is shown, which counts as loaded, so a
		// switch back to this tab after a login reloads it. pageNum goes up before every request,
		// so it counts the pages asked for, including one still in flight.
		LibaoListRequest connector = (LibaoListRequest) dataSource;
		UserInfo info = UserManager.getInstance(getActivity()).getUserInfo();
		if (info != null) {
			connector.setUserId(info.getUserId());
			connector.setToken(info.getToken());
			pageNum++;
			connector.execute();
		} else {
			showState(3);
			hasLoaded = true;
		}
	}
	
	@Override
	public void setupExtra() {
		super.setupExtra();
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mygift_empty, null);
		emptyContainer.addView(emptyView);
		// Views exist from here on, so a login can reload the list.
		UserManager.getInstance(getActivity()).addListener(this);
	}

	@Override
	public void onDestroy() {
		UserManager.getInstance(getActivity()).removeListener(this);
		super.onDestroy();
	}

	/**
	 * Rolls back the increment made in loadData, but never below 1.
	 */
	@Override
	public void loadPrevPage() {
		super.loadPrevPage();
		if(pageNum>1){
			pageNum--;
		}
	}

	/**
	 * The adapter pauses before super.onPause and resumes after super.onResume, mirroring each
	 * other.
	 */
	@Override
	public void onPause() {
		((GiftAdapter) adapter).pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		((GiftAdapter) adapter).resume();
	}
	
}
