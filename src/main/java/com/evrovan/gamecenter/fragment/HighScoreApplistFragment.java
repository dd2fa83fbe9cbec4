/*
 * High-score game list with a banner header, using the base pull-up list and one data source.
 * onCreateView lets the base class build everything, then fills the header's image and text and
 * turns off the footer's no-data display. The header lookups depend on headerView, which exists
 * only after the base class has called createHeaderView.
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
import com.evrovan.gamecenter.adapter.DescriptionListAdapter;
import com.evrovan.gamecenter.bean.HighScoreList;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.stats.StatsReporter;

public class HighScoreApplistFragment extends BasePullUpListFragment {

    /**
     * Loads again without the stats report the base class sends on pull-up.
     */
    @Override
    public void onFinished() {
        loadData();
    }

    HighScoreList highScoreList;
    
    @Override
    public BaseAdapter createAdapter() {
        // Stored in adapter directly as well as returned to setupListView.
        adapter = new DescriptionListAdapter(getActivity(), listView, HighScoreApplistFragment.class.getSimpleName());
        ((DescriptionListAdapter) adapter).setFlag(7);
        ((DescriptionListAdapter) adapter).setFlag(4);
        return adapter;
    }

    /**
     * Stored in dataSource as well as returned.
     */
    @Override
    public BaseApiRequest createDataSource() {
        dataSource = new HighScoreCallback(this, getActivity());
        return dataSource;
    }
    
    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public View createHeaderView() {
        return LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_header_applist, null);
    }

    @Override
    public String getPageName() {
        return HighScoreApplistFragment.class.getSimpleName();
    }

    /**
     * The super call must come first because headerView and listView are assigned inside it. This
     * runs on every view creation, including reuse of the cached view, so the header setup and the
     * page report repeat each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        ImageView imageViewSubjectIcon = (ImageView) headerView.findViewById(
                R.id.imageview_subject_icon);
        imageViewSubjectIcon.setImageResource(R.drawable.banner_high_score_game);
        TextView textViewSubjectDescription = (TextView) headerView
                .findViewById(R.id.textview_subject_description);
        textViewSubjectDescription.setText(R.string.high_sorce_tip);
        listView.setShowFooterNoData(false);
        StatsReporter.reportPage("lottery_goldgame_page");
        return ret;
    }
}
