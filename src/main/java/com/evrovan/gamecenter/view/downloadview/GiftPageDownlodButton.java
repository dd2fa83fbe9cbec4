/*
 * Plain button on the gift page whose text, colour and enabled state follow the status pushes of
 * its own DownloadController, which also receives its clicks. Rebinding unregisters the old
 * controller first, and detaching unregisters the current one.
 */
package com.evrovan.gamecenter.view.downloadview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.evrovan.gamecenter.R;

public class GiftPageDownlodButton extends Button implements
        DownloadStatusListener {

    private DownloadController controller;

    public GiftPageDownlodButton(Context context) {
        super(context);
    }

    public GiftPageDownlodButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPageDownlodButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(String appName, String docId, String downloadUrl,
            String appId, String packageName, String iconUrl, String statsKey,
            String statsExtra) {
        if (controller != null) {
            controller.unregister();
        }
        controller = new DownloadController();
        controller.bind(getContext(), appId, packageName, docId, downloadUrl,
                iconUrl, appName, statsKey, statsExtra);
        controller.setStatusListener(this);
        this.setOnClickListener(controller);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (controller != null) {
            controller.unregister();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setStatusUI(int status, long downloaded, long total) {
        // 1, 2 and 4 show the downloading text in the disabled colour and block clicks, and 16 and
        // 512 offer a download. 32, 64 and 128 all show the open-game text; a click then reaches
        // the controller, which opens the finished download on 32, starts a download on 64 and
        // launches the app on 128. Codes such as 8 leave the button as it was.
        switch (status) {
        case 1:
        case 2:
        case 4:
            setText(R.string.downloading);
            setTextColor(getResources().getColor(
                    R.color.common_btn_unable_textcolor));
            setEnabled(false);
            break;
        case 16:
        case 512:
            setText(R.string.download_game);
            setTextColor(getResources().getColor(R.color.white));
            setEnabled(true);
            break;
        case 32:
        case 64:
        case 128:
            setText(R.string.open_game);
            setTextColor(getResources().getColor(R.color.white));
            setEnabled(true);
            break;
        default:
            break;
        }
    }
}
