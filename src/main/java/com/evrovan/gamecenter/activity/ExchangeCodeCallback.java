/*
 * Receives the reply to a gift-pack purchase sent by GiftPackExchangeClickListener and applies it
 * to that listener's GiftPackInfoActivity. On a "success" status it takes the pack price from the
 * user's gold and writes the exchange code, category and name into the stored record for the
 * pack's game. It then broadcasts a play-game notice and shows the success view. Any other status
 * shows a failure toast. Both the error path and the success path set the activity's purchased
 * flag, so it reflects the outcome of the last attempt.
 */
package com.evrovan.gamecenter.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.request.BuyGiftConnector;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.util.AppHelper;

import org.json.JSONObject;

class ExchangeCodeCallback extends BuyGiftConnector {

    final GiftPackExchangeClickListener parent;
    final UserInfo userInfo;

    ExchangeCodeCallback(GiftPackExchangeClickListener parent, Context context, UserInfo user) {
        super(context);
        this.parent = parent;
        this.userInfo = user;
    }

    @Override
    public void notifyError(int errorNumber, String errMsg) {
        super.notifyError(errorNumber, errMsg);
        // An error clears purchased after the base error handling, so a failed request never
        // leaves the page marked as bought.
        parent.activity.purchased = false;
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);

        String status = data.optString("status");
        String duihuanma = data.optString("duihuanma");
        String msg = data.optString("msg");
        // The code is stored before the status is checked, so a failed reply also overwrites it.
        // optString gives "" when "duihuanma" is missing.
        parent.activity.giftPack.setExchangeCode(duihuanma);
        if (!TextUtils.isEmpty(status) && status.equals("success")) {
            if(userInfo != null && parent.activity.giftPack != null) {
                ContentValues values = new ContentValues();
                // The new balance comes from the user snapshot taken at click time: 500 gold and a
                // price of 120 stores 380.
                values.put("gold",
                        (userInfo.getGold() - parent.activity.giftPack.getPrice()));
                UserManager manager = UserManager.getInstance(parent.activity);
                manager.updateUserInfo(values, userInfo.getUserId());
                //将激活码、礼包名信息更新到我的游戏表中
                MyGameInfo localMyGameInfo = GameDatabaseManager.getInstance(parent.activity
                        .getApplicationContext())
                        .getGame(parent.activity.giftPack.getGamePackName());
                // If the game has no local record, only the gold changes, and the success view
                // still shows.
                if(localMyGameInfo != null){
                    localMyGameInfo.giftCategory = String.valueOf(parent.activity.giftPack.getCategory());
                    localMyGameInfo.giftDuihuanma = parent.activity.giftPack.getExchangeCode();
                    localMyGameInfo.giftName = parent.activity.giftPack.getName();
                    // The record is marked unopened and changed before updateGame writes it back.
                    localMyGameInfo.isGiftOpened = false;
                    localMyGameInfo.stateChanged = true;
                    GameDatabaseManager.getInstance(parent.activity.getApplicationContext()).updateGame(localMyGameInfo);
                    //通知我的游戏更新
                    Intent intent = new Intent();
                    intent.setAction("com.evrovan.broadcast.playgame");
                    // The data is a package-scheme URI with empty parts, so it names no particular
                    // package.
                    intent.setData(Uri.fromParts("package", "", ""));
                    parent.activity.sendBroadcast(intent);
                    PlayGameService.isPlayingGame = true;
                }
            }
            parent.activity.showBuySuccess();
            parent.activity.purchased = true;
        } else {
            parent.activity.purchased = false;
            // msg is the reply's "msg" field, or "" when that field is absent.
            Toast toast = AppHelper.makeFailureToast(parent.activity, msg);
            toast.show();
        }
    }
}
