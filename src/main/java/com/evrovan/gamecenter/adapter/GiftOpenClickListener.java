/*
 * Opens the full gift pack view for a row; bindGiftView uses it only when a user is logged in and
 * the gift category is non-empty.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;

import com.evrovan.gamecenter.bean.MyGameInfo;

class GiftOpenClickListener implements View.OnClickListener {
    final LocalGameListAdapter adapter;
    final MyGameInfo info;

    public GiftOpenClickListener(LocalGameListAdapter adapter, MyGameInfo info) {
        super();
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openGiftPack(info, true);
    }
}
