/*
 * A plain Button that drives a DownloadController for one game on a gift page. bind creates the
 * controller, tagged with GiftPackInfoActivity's simple name, registers the button for status
 * callbacks and only then sets its own click listener, so clicks go to the controller only after
 * bind. stopDownload unregisters the controller when there is one. Status codes are mapped in
 * three groups to a label, a text color and an enabled flag.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.view.downloadview.DownloadController;
import com.evrovan.gamecenter.view.downloadview.DownloadStatusListener;

public class GiftPageDownlodButton extends Button implements View.OnClickListener, DownloadStatusListener {
    private DownloadController downloader;
    public GiftPageDownlodButton(Context context) {
        super(context);
    }
    public GiftPageDownlodButton(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    public GiftPageDownlodButton(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
    public void stopDownload() {
        if (downloader != null) {
            downloader.unregister();
        }
    }
    public void bind(String gameName, String gameDownloadUrl, String docid,
            String pkgName, String versionCode, String iconUrl) {
        downloader = new DownloadController();

        downloader.bind(getContext(), pkgName, versionCode, gameDownloadUrl, docid, iconUrl, gameName,
                GiftPackInfoActivity.class.getSimpleName(), pkgName);
        downloader.setStatusListener(this);
        setOnClickListener(this);
    }
    @Override
    public void onClick(View arg0) {
        // This forwards the tap to the controller, which relies on bind having already set
        // downloader.
        downloader.onClick(arg0);
    }
    @Override
    public void setStatusUI(int status, long current, long total) {
        // Codes 1, 2 and 4 show the downloading text in the unable color and disable the button.
        // Codes 16 and 512 offer download, and 32, 64 and 128 offer open, both in white and
        // enabled. Code 8 and any other value match no case, so the button keeps its previous
        // text, color and state.
        switch (status) {
        case 1:
        case 2:
        case 4:
            setText(R.string.downloading);
            setTextColor(this.getResources().getColor(R.color.common_btn_unable_textcolor));
            setEnabled(false);
            break;
        case 16:
        case 512:
            setText(R.string.download_game);
            setTextColor(this.getResources().getColor(R.color.white));
            setEnabled(true);
            break;
        case 32:
        case 64:
        case 128:
            setText(R.string.open_game);
            setTextColor(this.getResources().getColor(R.color.white));
            setEnabled(true);
            break;
        default:
            break;
    }
    }

}
