/*
 * A frame-layout update button for one installed game. It inflates an icon-and-label layout, binds
 * a DownloadController to the game's package, version and URL, and receives status codes back
 * through setStatusUI. Taps anywhere on the frame are forwarded to the controller, so bindGame
 * must run before the first click because onClick dereferences the controller it creates. The
 * enabled state is set first by the controller's status push and then overridden by bindGame's
 * version comparison. Later status pushes can change it again.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.view.downloadview.DownloadController;
import com.evrovan.gamecenter.view.downloadview.DownloadStatusListener;

public class FloatDownloadButton extends FrameLayout implements View.OnClickListener,
        DownloadStatusListener {

    private MyGameInfo gameInfo;

    private DownloadController downloader;
    
    private ImageView iconView;
    
    private TextView titleView;
    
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
        // The layout is inflated with no parent and then attached with addView, so the frame holds
        // exactly one child.
        View root = inflate(getContext(), R.layout.view_float_downloadbutton, null);
        // The listener sits on the frame itself, not on the icon or label, so a tap anywhere
        // reaches onClick.
        setOnClickListener(this);
        iconView = (ImageView) root.findViewById(R.id.iv_update);
        titleView = (TextView) root.findViewById(R.id.tv_update);
        addView(root);
    }

    public void bindGame(MyGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        // The label starts as the plain update text, and status pushes may replace it.
        titleView.setText(R.string.update);
        // currVersion stays 0 when the package is not installed or the lookup throws, so any
        // offered versionCode above 0 counts as newer.
        int currVersion = 0;
        try {
            currVersion = getContext().getPackageManager().getPackageInfo(this.gameInfo.pkgName, 0).versionCode;
        } catch (Exception e) {
        }
        // Each bind makes a new controller; setting the listener pushes the current status.
        downloader = new DownloadController();
        // The numeric versionCode is passed as a string, for example 12 becomes "12". The package
        // name fills both the package slot and the last argument, and the source tag is
        // GiftPackInfoActivity's simple name.
        downloader.bind(getContext(), gameInfo.pkgName, gameInfo.versionCode + "", gameInfo.url, gameInfo.docid,
                gameInfo.icon_url, gameInfo.appName, GiftPackInfoActivity.class.getSimpleName(), gameInfo.pkgName);
        downloader.setStatusListener(this);
        // Runs after the first status push, so this result wins over the enabled state it set.
        if (gameInfo.versionCode > currVersion) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The controller acts on the current status.
        downloader.onClick(v);
    }

    @Override
    public void setStatusUI(int status, long current, long total) {
        // Codes 1, 2 and 4 show the update_game text and disable the frame, label and icon. Codes
        // 8, 32, 16, 512 and 64 show the update text and enable all three. Code 128 keeps the
        // update text but disables all three.
        switch (status) {
            case 1:
                titleView.setText(R.string.update_game);
                this.setEnabled(false);
                titleView.setEnabled(false);
                iconView.setEnabled(false);
                break;
            case 2:
                titleView.setText(R.string.update_game);
                this.setEnabled(false);
                titleView.setEnabled(false);
                iconView.setEnabled(false);
                break;
            case 4:
                titleView.setText(R.string.update_game);
                this.setEnabled(false);
                titleView.setEnabled(false);
                iconView.setEnabled(false);
                break;
            case 8:
            case 32:
                titleView.setText(R.string.update);
                this.setEnabled(true);
                titleView.setEnabled(true);
                iconView.setEnabled(true);
                break;
            case 16:
            case 512:
                titleView.setText(R.string.update);
                this.setEnabled(true);
                titleView.setEnabled(true);
                iconView.setEnabled(true);
                break;
            case 64:
                titleView.setText(R.string.update);
                this.setEnabled(true);
                titleView.setEnabled(true);
                iconView.setEnabled(true);
                break;
            case 128:
                titleView.setText(R.string.update);
                this.setEnabled(false);
                titleView.setEnabled(false);
                iconView.setEnabled(false);
                break;
            // An unlisted code leaves text and enabled states exactly as they were.
            default:
                break;
        }
    }

}
