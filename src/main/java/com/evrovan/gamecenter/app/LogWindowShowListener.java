/*
 * Click handler for the overlay's show button. It hides that button, shows the hide button and the
 * log text, then passes the same view and params to updateViewLayout so the window manager lays
 * the view out again. It relies on the static views set in showLogWindow.
 */
package com.evrovan.gamecenter.app;

import android.view.View;
import android.view.WindowManager;

class LogWindowShowListener implements View.OnClickListener {
    final GameCenterInitializer owner;

    final WindowManager windowManager;

    final View view;

    final WindowManager.LayoutParams params;

    LogWindowShowListener(GameCenterInitializer owner, WindowManager windowManager, View view,
            WindowManager.LayoutParams params) {
        this.owner = owner;
        this.windowManager = windowManager;
        this.view = view;
        this.params = params;
    }

    @Override
    public void onClick(View clicked) {
        GameCenterInitializer.showButton.setVisibility(View.GONE);
        GameCenterInitializer.hideButton.setVisibility(View.VISIBLE);
        GameCenterInitializer.logContent.setVisibility(View.VISIBLE);
        this.windowManager.updateViewLayout(this.view, this.params);
    }
}
