package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evrovan.gamecenter.R;

/**
 * Bottom share menu used by the game detail page and the settings page. Each entry reports its
 * index (0 Weibo, 1 WeChat chat, 2 WeChat Moments, 3 QZone) to the listener and closes the popup;
 * the cancel entry only closes it.
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

    private static final int[] ENTRY_IDS = {
            R.id.share_weibo_tv, R.id.share_wechat_tv, R.id.share_friend_tv, R.id.share_qzone_tv };

    private OnPopupItemClickListener listener;

    /**
     * @param yOffset the height of the caller's share bar; the caller shows the popup that far
     *                above the bottom edge.
     */
    public SharePopup(Activity activity, int yOffset) {
        super(LayoutInflater.from(activity).inflate(R.layout.popupwindow_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        for (int id : ENTRY_IDS) {
            content.findViewById(id).setOnClickListener(this);
        }
        content.findViewById(R.id.share_cancel_tv).setOnClickListener(this);
        // PopupWindow reacts to outside touches only when a background is set.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    public void setListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == v.getId() && listener != null) {
                listener.onPopupItemClick(i);
            }
        }
    }
}
