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
        // The failed page is asked for again by the next load.
        activity.page--;
        activity.listView.setFooterState(2);
        activity.setViewState(1);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is a GuessList, or null when the state was not 1. State 1 with a non-empty
        // apklist shows the list; anything else shows the error view.
        final GuessList previous = activity.guessList;
        activity.guessList = (GuessList) result;
        if (activity.guessList != null && activity.guessList.getState() == 1) {
            if (activity.guessList.getApklist() != null && activity.guessList.getApklist().size() > 0) {
                GuessListAdapter adapter = activity.getAdapter();
                adapter.addItems(activity.guessList.getApklist());
                adapter.notifyDataSetChanged();
                // A full page of 20 means more may follow.
                if (activity.guessList.getApklist().size() >= 20) {
                    activity.listView.setFooterState(0);
                } else {
                    activity.listView.setFooterState(1);
                }
                activity.setViewState(2);
            } else {
                activity.guessList = previous;
                // An empty list is an error only on page 1. Later pages keep their content and
                // just set the footer to state 2.
                if (activity.page == 1) {
                    activity.listView.setFooterState(2);
                    activity.setViewState(1);
                } else {
                    activity.listView.setFooterState(2);
                    activity.setViewState(2);
                }
                // The empty page is asked for again by the next load.
                activity.page--;
            }
        } else {
            activity.guessList = previous;
            activity.page--;
            activity.listView.setFooterState(2);
            activity.setViewState(1);
        }
    }
}
