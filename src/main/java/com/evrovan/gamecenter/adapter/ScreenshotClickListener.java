/*
 * Handles a tap on a screenshot page by opening a full-screen GalleryPopupWindow over the owning
 * GameScreenshotAdapter's URLs. The gallery starts at the activity's current contentPager item.
 * The owning activity receives the gallery's page changes and its dismissal. The click is then
 * reported to StatsReporter with the adapter's source.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evrovan.gamecenter.app.GameCenterInitializer;
import com.evrovan.gamecenter.stats.GameDetailNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.view.GalleryPopupWindow;

class ScreenshotClickListener implements View.OnClickListener {

    final GameScreenshotAdapter owner;

    ScreenshotClickListener(GameScreenshotAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // The window service comes from the owner's activity, which the adapter stores at
        // construction.
        WindowManager winMgr = (WindowManager) owner.activity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics are read at click time, so the popup follows the current display size. The popup
        // height is the screen height minus the getStatusBarHeight value.
        winMgr.getDefaultDisplay().getMetrics(dm);
        // 设置弹出图片显示PopupWindow
        GalleryPopupWindow galleryPopupWindow = new GalleryPopupWindow(
                v, dm.widthPixels,
                dm.heightPixels
                        - GameCenterInitializer.getInstance().getStatusBarHeight(), true).setupGallery(
                owner.activity, owner.imageUrls,
                owner.activity.contentPager.getCurrentItem());

        // The activity serves as both page-change and dismiss listener, so it must implement both
        // listener types that GalleryPopupWindow expects.
        galleryPopupWindow.setPageChangeListener(owner.activity);
        // 设置popUpWindow 对话框的Dismiss时间监听
        galleryPopupWindow.setOnDismissListener(owner.activity);
        /* 显示PopupWindow 窗口 */
        galleryPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // The click is reported after the popup is shown, under the game-detail stats name, with
        // the owner's source as the last argument.
        StatsReporter.reportClick(GameDetailNames.simpleName,
                "game_thumbnail", "", owner.source);
    }
}
