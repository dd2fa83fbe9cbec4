/*
 * Dispatches clicks on GiftPackInfoActivity and tags each handled click with an event value under
 * "page_giftpack". The detail button reloads the pack, and the copy area puts the activation code
 * on the clipboard. The source link opens BaseWebActivity, and the buy button either asks for
 * login or opens the buy dialog.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.stats.StatClickListener;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.view.LoginDialog;

class GiftPackInfoClickListener extends StatClickListener {
    final GiftPackInfoActivity activity;

    public GiftPackInfoClickListener(GiftPackInfoActivity activity) {
        super("page_giftpack");
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_gift_info:
                activity.exchanged = false;
                activity.loadDetail();
                setEventValue("detail");
                break;
            case R.id.fl_copy_activated_code:
                String copyAllCode = activity.activationCodeText.getText().toString();
                // substring(4) drops the first four characters of the displayed text, so a
                // 12-character text copies its last 8. A text shorter than 4 characters throws.
                String activationCode = copyAllCode.substring(4, copyAllCode.length());
                GameUtils.copyToClipboard(activity, activationCode);
                Toast.makeText(activity,
                        R.string.already_copy_activecode_to_clipboard, Toast.LENGTH_SHORT).show();
                setEventValue("copy_code_detail");
                break;
            case R.id.tv_gift_source:
                Intent intent = new Intent(activity, BaseWebActivity.class);
                if (!activity.giftPack.getSourceUrl().startsWith("http://")
                        && !activity.giftPack.getSourceUrl().startsWith("https://")) {
                    intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL",
                            "http://" + activity.giftPack.getSourceUrl());
                } else {
                    intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL",
                            activity.giftPack.getSourceUrl());
                }
                // The web page title is the pack's source name.
                intent.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", activity.giftPack.getSource());
                activity.startActivity(intent);
                setEventValue("source");
                break;
            case R.id.tv_buy_status:
                UserManager manager = UserManager.getInstance(activity);
                if (manager.getUserInfo() == null) {
                    // After a login, GameUtils.exitApp(1) reopens the buy dialog through onExit.
                    GameUtils.setExitListener(activity);
                    final LoginDialog dialog = new LoginDialog(activity);
                    dialog.show();
                } else {
                    activity.showBuyDialog();
                }
                // "buy" is recorded whether the login dialog or the buy dialog was shown.
                setEventValue("buy");
                break;
            default:
                break;
        }
    }
}
