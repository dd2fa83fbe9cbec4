package com.evrovan.gamecenter.view;

/**
 * Receives the entry chosen in a SharePopup: 0 Weibo, 1 WeChat chat, 2 WeChat Moments, 3 QZone.
 */
public interface OnPopupItemClickListener {
    void onPopupItemClick(int index);
}
