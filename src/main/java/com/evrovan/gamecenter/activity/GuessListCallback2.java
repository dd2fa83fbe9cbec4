package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.adapter.GuessListAdapter;
import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.network.ApiCallback;

class GuessListCallback2 implements ApiCallback{
    final GuessListActivity activity;

    GuessListCallback2(GuessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.listView.setFooterState(2);
        activity.setViewState(1);
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a GuessList. State 1 with a non-empty apklist shows the list; any
        // other state shows the error view.
        activity.guessList = (GuessList) result;
        if (activity.guessList.getState() == 1) {
            if (activity.guessList.getApklist() != null && activity.guessList.getApklist().size() > 0) {
                GuessListAdapter adapter = activity.getAdapter();
                adapter.setItems(activity.guessList.getApklist());
                adapter.notifyDataSetChanged();
                if (adapter.getCount() < 20
                        && activity.guessList.getApklist() != null
                        && activity.guessList.getApklist().size() >= 20) {
                    activity.listView.setFooterState(0);
                } else {
                    activity.listView.setFooterState(1);
                }
                activity.setViewState(2);
            } else {
                // An empty list is an error only on page 1. Later pages keep their content and
                // just set the footer to state 2.
                if (activity.page == 1) {
                    activity.listView.setFooterState(2);
                    activity.setViewState(1);
                } else {
                    activity.listView.setFooterState(2);
                    activity.setViewState(2);
                }
            }
        } else {
            activity.listView.setFooterState(2);
            activity.setViewState(1);
        }
    }
}
