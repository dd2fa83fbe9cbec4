/*
 * Handles the server reply to a coin collection started by CollectCoinClickListener, reaching the
 * row's data, views and adapter through that listener. A successful reply clears the row's pending
 * coin in memory and in the database, notifies PlayGameService, and, for a logged-in user, shows
 * the gained amount, stores the new gold total and asks the owner to refresh.
 */
package com.evrovan.gamecenter.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.Toast;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.CollectCoinResponse;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.network.ApiCallback;
import com.evrovan.gamecenter.service.PlayGameService;

class CollectCoinCallback implements ApiCallback {
    final CollectCoinClickListener owner;

    CollectCoinCallback(CollectCoinClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, String message) {


    }

    @Override
    public void onSuccess(Object obj) {
        CollectCoinResponse response = (CollectCoinResponse) obj;
        // A negative state ends handling with no change and no message.
        if (response.state < 0) {
            return;
        } else if (response.state == 1 && response.addCoin == 0) {
            Toast.makeText(owner.adapter.context, "今天钱包已经装满啦，明天再来收吧",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Clearing coin makes the next getView hide the coin icon and its background.
            owner.info.coin = "";
            GameDatabaseManager
                    .getInstance(owner.adapter.context.getApplicationContext())
                    .updateCoin(owner.info.pkgName, "");
            Intent i = new Intent(owner.adapter.context, PlayGameService.class);
            i.putExtra("type", 1245);
            owner.adapter.context.startService(i);
            if (owner.adapter.userInfo != null) {
                if (response.addCoin > 0) {
                    owner.adapter.showFloatingText(owner.holder.coinText,
                            String.valueOf("+" + response.addCoin));
                }

                ContentValues updateValues = new ContentValues();
                // The server's total replaces the stored gold value rather than being added to it.
                updateValues.put("gold", response.totalCoin);
                UserManager
                        .getInstance(
                                owner.adapter.context.getApplicationContext())
                        .updateUserInfo(updateValues,
                                owner.adapter.userInfo.getUserId());

                owner.adapter.callback.refresh();
                owner.adapter.playScaleAnimation();
            }
        }

    }

}
