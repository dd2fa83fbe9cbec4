/*
 * Gift store list filled by two requests run side by side, a prize list and a gift list, each with
 * its own callback object. loadData builds fresh requests and resets four flags. The callbacks
 * receive this fragment, and the two helper methods decide from those flags when to change the
 * screen state. No dataSource is used, so this loadData replaces the base path entirely.
 */
package com.evrovan.gamecenter.fragment;

import android.widget.BaseAdapter;

import com.evrovan.gamecenter.adapter.GiftPackAdapter;
import com.evrovan.gamecenter.request.GiftListConnector;
import com.evrovan.gamecenter.request.PrizeListRequest;
import com.evrovan.gamecenter.stats.StatsReporter;

public class GiftStoreFragment extends BasePullUpListFragment {

    private PrizeListRequest prizeListRequest;
    private GiftListConnector giftListRequest;

    boolean firstFailed;
    boolean secondFailed;

    boolean secondLoaded;
    boolean firstLoaded;

    /**
     * Acts only when both requests have loaded and neither has failed; setLoading(true) then shows
     * the list if the adapter has rows.
     */
    final void loadIfBothReady() {
        if (!firstFailed && !secondFailed && firstLoaded && secondLoaded) {
            setLoading(true);
        }
    }

    /**
     * Shows the list as soon as either request is marked failed.
     */
    final void showContentIfLoaded() {
        if (firstFailed || secondFailed) {
            showState(2);
        }
    }
    
    @Override
    public BaseAdapter createAdapter() {
        return new GiftPackAdapter(getActivity());
    }

    @Override
    public void loadData() {
        // Flags are reset so results from an earlier round cannot satisfy the checks.
        firstFailed = secondFailed = firstLoaded = secondLoaded = false;
        prizeListRequest = new PrizeListRequest(getActivity());
        prizeListRequest.setCallback(new GiftStoreSecondCallback(this));
        giftListRequest = new GiftListConnector(getActivity());
        giftListRequest.setCallback(new GiftStoreFirstCallback(this));
        prizeListRequest.execute();
        giftListRequest.execute();
    }

    @Override
    public void setupExtra() {
        super.setupExtra();
        StatsReporter.reportPage("lottery_giftstore_page");
        listView.setShowFooterNoData(false);
        listView.setOnItemClickListener(new GiftItemClickListener(this));
    }
}
