/*
 * Update button for an installed game. bind compares the offered version code with the installed
 * one and wires a fresh DownloadController, keyed on the game's package name as its appId. Its
 * status pushes arrive in setStatusUI, which sets the label and the enabled state of the frame,
 * label and icon. A click reaches the controller only while the frame is enabled, and detaching
 * from the window unregisters the controller.
 */
package com.evrovan.gamecenter.view.downloadview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.MyGameInfo;

public class FloatDownloadButton extends FrameLayout implements
        DownloadStatusListener {

    private DownloadController controller;
    private TextView label;
    private ImageView icon;
    private MyGameInfo gameInfo;

    public FloatDownloadButton(Context context) {
        super(context);
        initViews();
    }

    public FloatDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatDownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.view_float_downloadbutton,
                null);
        // controller is still null at construction, so the working click handler is attached only
        // in bind.
        setOnClickListener(controller);
        icon = (ImageView) view.findViewById(R.id.iv_update);
        label = (TextView) view.findViewById(R.id.tv_update);
        addView(view);
    }

    public void bind(MyGameInfo gameInfo, String statsKey,
            String statsExtra) {
        this.gameInfo = gameInfo;
        label.setText(R.string.update);
        // Stays 0 when the package lookup throws, as it does when the game is not installed, so
        // any positive offered version enables the button.
        int installedVersionCode = 0;
        try {
            PackageInfo installedPackageInfo = getContext()
                    .getPackageManager().getPackageInfo(this.gameInfo.pkgName,
                            0);
            installedVersionCode = installedPackageInfo.versionCode;
        } catch (Exception e) {
        }
        // The previous controller is unregistered before being replaced, so it no longer pushes
        // status into this view.
        if (controller != null)
            controller.unregister();
        controller = new DownloadController();
        controller.bind(getContext(), gameInfo.pkgName,
                "" + gameInfo.versionCode, gameInfo.url, gameInfo.docid,
                gameInfo.icon_url, gameInfo.appName, statsKey, statsExtra);
        // Enabling runs before setStatusListener pushes the current status, so that status can
        // still disable the button. Offered 12 over installed 10 enables the button; 10 over 10
        // disables it.
        if (this.gameInfo.versionCode > installedVersionCode) {

            setEnabled(true);
        }
        controller.setStatusListener(this);
        this.setOnClickListener(controller);
        // Runs after the pushed status and overrides it: a version no newer than the installed one
        // leaves the button disabled whatever the download state.
        if (this.gameInfo.versionCode <= installedVersionCode)
            setEnabled(false);

    }

    @Override
    protected void onDetachedFromWindow() {
        if (controller != null)
            controller.unregister();
        super.onDetachedFromWindow();
    }

    @Override
    public void setStatusUI(int status, long downloaded, long total) {
        // Statuses 1, 2, 4 and 128 disable the frame, label and icon; 8, 16, 32, 64 and 512 enable
        // them with the update label; other codes change nothing.
        switch (status) {
        case 1:
            label.setText(R.string.update_game);
            setEnabled(false);
            label.setEnabled(false);
            icon.setEnabled(false);
            break;
        case 2:
            label.setText(R.string.updateing_game);
            setEnabled(false);
            label.setEnabled(false);
            icon.setEnabled(false);
            break;
        case 4:
            label.setText(R.string.update_game);
            setEnabled(false);
            label.setEnabled(false);
            icon.setEnabled(false);
            break;
        case 8:
        case 32:
            label.setText(R.string.update);
            setEnabled(true);
            label.setEnabled(true);
            icon.setEnabled(true);
            break;
        case 16:
        case 512:
            label.setText(R.string.update);
            setEnabled(true);
            label.setEnabled(true);
            icon.setEnabled(true);
            break;
        case 64:
            label.setText(R.string.update);
            setEnabled(true);
            label.setEnabled(true);
            icon.setEnabled(true);
            break;
        // 128 keeps the update label but disables everything, so a click cannot reach the
        // controller's launch branch from this button.
        case 128:
            label.setText(R.string.update);
            setEnabled(false);
            label.setEnabled(false);
            icon.setEnabled(false);
            break;
        default:
            break;
        }

    }
}
