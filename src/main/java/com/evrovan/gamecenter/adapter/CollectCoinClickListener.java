/*
 * Handles a tap on a row's coin icon. Without a logged-in user it only opens the login dialog.
 * Otherwise it hides the coin background, starts the fly-away animation and sound, and sends the
 * collect request, whose reply CollectCoinCallback handles.
 */
package com.evrovan.gamecenter.adapter;

import android.view.View;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.request.CollectGoldConnector;
import com.evrovan.gamecenter.stats.PlayGameNames;
import com.evrovan.gamecenter.stats.StatsReporter;

class CollectCoinClickListener implements View.OnClickListener {
    final LocalGameListAdapter adapter;
    final ViewHolder2 holder;
    final MyGameInfo info;

    public CollectCoinClickListener(LocalGameListAdapter adapter,
                                    ViewHolder2 holder, MyGameInfo info) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        // Loads the current user into the adapter's shared field, which CollectCoinCallback reads
        // later.
        adapter.userInfo = UserManager.getInstance(
                adapter.context.getApplicationContext()).getUserInfo();
        if (adapter.userInfo == null) {
            adapter.showCoinDialog();

        } else {
            holder.coinBackground.setVisibility(View.GONE);
            adapter.collectCoinAnimation(v);
            CollectGoldConnector connector = new CollectGoldConnector(
                    adapter.context.getApplicationContext(),
                    adapter.userInfo.getUserId(),
                    adapter.userInfo.getToken(), info.coin, info.pkgName,
                    info.addGold);
            // The callback gets this listener so it can reach the same row's holder and info.
            connector.setCallback(new CollectCoinCallback(this));
            connector.execute();
        }
        // Reported in both branches, including when no user is logged in.
        StatsReporter.reportClick(PlayGameNames.simpleName,
                "collect_coin", "", info.pkgName);

    }
}
