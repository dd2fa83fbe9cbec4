/*
 * Click handler for DownloadManageActivity's selection views, dispatching on view id. Each branch
 * first sets an event value for StatClickListener, then acts: cancel leaves selection mode, the
 * selected-count area opens a select-all popup, and delete refreshes DownloadCallbackManager
 * before leaving selection mode. Unknown ids do nothing.
 */
package com.evrovan.gamecenter.download.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.fragment.DownloadCallbackManager;
import com.evrovan.gamecenter.stats.DownloadManageNames;
import com.evrovan.gamecenter.stats.StatClickListener;

/**
 * 下载管理的各种控件的监听集合
 */
public class DownloadManageClickListener extends StatClickListener {
    public DownloadManageClickListener(DownloadManageActivity activity, String pageName, String eventName,
            String eventLabel,
            String eventValue) {
        super(pageName, eventName, eventLabel, eventValue);
        this.activity = activity;
    }

    final DownloadManageActivity activity;

    @Override
    public void onClicked(View view) {
        switch (view.getId()) {

            // 从选择模式切换回来
            case R.id.download_select_canceltv:
                setEventValue("cancel_delete");
                activity.cancelSelectMode();
                break;

            // 弹出全选的view
            case R.id.download_select_selectedll:
                setEventValue("showmenu");
                // A new popup is built only when none is showing, so repeated taps do not stack
                // popups.
                if (activity.popupWindow == null || !activity.popupWindow.isShowing()) {
                    activity.popupWindow = new PopupWindow(activity);
                    activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(
                            R.drawable.download_selectall_bgstyle));
                    TextView selectAll = new TextView(activity);
                    selectAll.setText("全选");
                    selectAll.setTextColor(activity.getResources().getColor(R.color.white));
                    selectAll.setPadding(0, 10, 0, 0);
                    selectAll.setGravity(Gravity.CENTER);
                    // Width and height copy selectedLayout's measured size, so the popup drops
                    // below selectedText with the same footprint as that header area.
                    selectAll.setLayoutParams(new ViewGroup.LayoutParams(activity.selectedLayout.getMeasuredWidth(),
                            activity.selectedLayout.getMeasuredHeight()));
                    // The popup's content gets its own listener that holds this one, so it can
                    // reach the activity and its popup.
                    selectAll.setOnClickListener(new SelectAllClickListener(this, DownloadManageNames.simpleName, "",
                            "selectall", ""));
                    activity.popupWindow.setContentView(selectAll);
                    activity.popupWindow.setOutsideTouchable(true);
                    activity.popupWindow.setWidth(activity.selectedLayout.getMeasuredWidth());
                    activity.popupWindow.setHeight(activity.selectedLayout.getMeasuredHeight());
                    activity.popupWindow.showAsDropDown(activity.selectedText);
                }
                break;

            // 删除的逻辑
            case R.id.download_select_deleterl:
                setEventValue("delete");
                // The refresh comes before cancelSelectMode, so DownloadCallbackManager acts on
                // the current selection before the screen returns to tab mode.
                DownloadCallbackManager.getInstance().refresh();
                activity.cancelSelectMode();
                break;

            default:
                break;
        }
    };
}
