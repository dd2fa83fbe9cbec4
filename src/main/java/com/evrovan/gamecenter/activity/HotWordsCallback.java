/*
 * Network callback for the hot-words request of a SearchActivity. Either outcome first hides every
 * state of the activity's state layout and then passes an array of words to setHotWords: the
 * parsed server list on success, or the bundled array on error.
 */
package com.evrovan.gamecenter.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.Hotwords;
import com.evrovan.gamecenter.request.HotWordsConnector;

import org.json.JSONObject;

class HotWordsCallback extends HotWordsConnector {
    final SearchActivity activity;

    HotWordsCallback(SearchActivity searchActivity, Context context) {
        super(context);
        this.activity = searchActivity;
    }

    // Falls back to the bundled hot words when the request fails
    @Override
    public void notifyError(int i, String str) {
        super.notifyError(i, str);
        this.activity.stateLayout.hideAll();
        this.activity.setHotWords(this.activity.getResources().getStringArray(R.array.search_hot_words));
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        this.activity.stateLayout.hideAll();
        Hotwords hotwords = new Hotwords(jSONObject);
        if (hotwords != null) {
            String list = hotwords.getList();
            // The list string is split on commas, e.g. "a,b" gives two words; a null or empty list
            // passes null to setHotWords instead.
            this.activity.setHotWords(!TextUtils.isEmpty(list) ? list.split(",") : null);
        }
    }
}
