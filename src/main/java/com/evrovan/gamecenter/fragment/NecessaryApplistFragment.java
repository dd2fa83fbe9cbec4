/*
 * Shows a fixed list of recommended games under a banner header and loads it through
 * NecessaryListCallback. The header from createHeaderView gets its banner image and tip text in
 * onCreateView, after the base class has built the views. onFinished triggers another loadData.
 */
package com.evrovan.gamecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GameListAdapter;
import com.evrovan.gamecenter.bean.AppinfoList;
import com.evrovan.gamecenter.network.BaseApiRequest;

public class NecessaryApplistFragment extends BasePullUpListFragment {
	AppinfoList appList;
	TextView descriptionView;
	
	@Override
	public BaseAdapter createAdapter() {
		// The adapter is given the same name that getPageName returns.
		GameListAdapter ga = new GameListAdapter(getActivity(),listView, NecessaryApplistFragment.class.getSimpleName());
		ga.setFlag(5);
		ga.setFlag(3);
		ga.setFlag(4);
		// The field is assigned directly as well as returned.
		adapter = ga;
		return adapter;
	}

	@Override
	public BaseApiRequest createDataSource() {
		dataSource = new NecessaryListCallback(this,getActivity());
		return dataSource;
	}

	@Override
	public String getPageName() {
		return NecessaryApplistFragment.class.getSimpleName();
	}
	
	@Override
    public View createHeaderView(){
    	View header = LayoutInflater.from(getActivity()).inflate(R.layout.listview_header_applist, null);
    	return header;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
		// The base setup runs first, and the header lookups below then read headerView.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		ImageView iconView = (ImageView) headerView.findViewById(R.id.imageview_subject_icon);
		iconView.setImageResource(R.drawable.banner_necessary_game);
		
		descriptionView = (TextView) headerView.findViewById(R.id.textview_subject_description);
		descriptionView.setText(R.string.necessary_tip);
		listView.setShowFooterNoData(false);
		return rootView;
    }

    @Override
    public void onFinished(){
    	// Each finish callback starts a new loadData request.
    	loadData();
    }
}
