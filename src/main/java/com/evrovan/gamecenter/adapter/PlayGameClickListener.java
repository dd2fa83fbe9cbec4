/*
 * Launches a row's game when its open area is tapped, handing the row's holder and info to the
 * adapter's playGame.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;

import com.evrovan.gamecenter.bean.MyGameInfo;

class PlayGameClickListener implements View.OnClickListener {
    final LocalGameListAdapter adapter;
    final ViewHolder2 holder;
    final MyGameInfo info;

    public PlayGameClickListener(LocalGameListAdapter adapter,
                                 ViewHolder2 holder, MyGameInfo info) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.playGame(holder, info);
    }
}
