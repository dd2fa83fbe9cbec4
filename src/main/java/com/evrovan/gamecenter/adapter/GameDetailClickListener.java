/*
 * Opens the game's detail page when the row is tapped, or shows a toast when the entry has no
 * detail page.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;
import android.widget.Toast;

import com.evrovan.gamecenter.bean.MyGameInfo;

class GameDetailClickListener implements View.OnClickListener {
    final LocalGameListAdapter adapter;
    final MyGameInfo info;

    public GameDetailClickListener(LocalGameListAdapter adapter,
                                   MyGameInfo info) {
        super();
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Only hasDetail decides. The toast says this game's details couldn't be found.
        if (info.hasDetail) {
            adapter.openGameDetail(info.pkgName, info.docid);
        } else {
            Toast.makeText(adapter.context, "咦，竟然没找到这个游戏的详情...",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
