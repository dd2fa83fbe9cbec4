/*
 * Opens the gift page with only the package, category and source page; bindGiftView uses it when
 * no user is logged in or the category is empty.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;

import com.evrovan.gamecenter.bean.MyGameInfo;

class GiftViewClickListener implements View.OnClickListener {
    final LocalGameListAdapter adapter;
    final MyGameInfo info;

    public GiftViewClickListener(LocalGameListAdapter adapter, MyGameInfo info) {
        super();
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openGiftPack(info, false);
    }
}
