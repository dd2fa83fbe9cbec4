/*
 * Progress panel on a game's detail page. bind creates a DownloadController, lets it push the
 * current status into setStatusUI, then fills in the APK size text and routes clicks to the
 * controller. Each status update sets the status text, the progress bar and whether the size text
 * is shown. The controller is unregistered when the view leaves the window.
 */
package com.evrovan.gamecenter.view.downloadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.ApkSizeItem;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.ResourceNotFoundException;

public class GameDetailDownloadView extends FrameLayout implements
        DownloadStatusListener {
    private ProgressBar progressBar;
    private TextView sizeText;
    private TextView statusText;

    private DownloadController controller;
    private String apkSize;

    public GameDetailDownloadView(Context context) {
        super(context);
        initViews(context);
    }

    public GameDetailDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GameDetailDownloadView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private int calcProgress(long downloaded, long total) {
        // Percent of total, truncated: 512 of 2048 gives 25. The zero check matters because 100.0
        // * downloaded / 0 is an infinity or NaN, which the int cast would turn into
        // Integer.MAX_VALUE or 0.
        return total == 0 ? 0 : (int) (100.0 * downloaded / total);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_gamedetail_download, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        sizeText = (TextView) view.findViewById(R.id.tv_size);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        addView(view);
    }

    public void bind(String appName, String docId, String downloadUrl,
            String apkSize, String appId, String packageName, String iconUrl,
            String statsKey, String statsExtra) {
        controller = new DownloadController();
        controller.bind(getContext(), appId, packageName, docId, downloadUrl,
                iconUrl, appName, statsKey, statsExtra);
        controller.setStatusListener(this);
        this.apkSize = apkSize;
        // Setting the text after the status push does not undo the visibility setStatusUI chose,
        // so the size shows only for the statuses that make it visible.
        sizeText.setText(ApkSizeItem.make(this.apkSize).toString());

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
        // If no text resource exists for the status, the stack trace is printed, the old text
        // stays and the switch below still runs.
        try {
            statusText.setText(DownloadHelper.requireStatusTextRes(status));
        } catch (ResourceNotFoundException e1) {
            e1.printStackTrace();
        }
        // 1, 2 and 4 show the computed percentage and hide the size. Every other listed code fills
        // the bar to 100 and shows the size only for 16, 512 and 64. Unlisted codes change
        // neither.
        switch (status) {
        case 1:
            progressBar.setProgress(calcProgress(downloaded, total));
            sizeText.setVisibility(View.GONE);
            break;
        case 2:
            progressBar.setProgress(calcProgress(downloaded, total));
            sizeText.setVisibility(View.GONE);
            break;
        case 4:
            progressBar.setProgress(calcProgress(downloaded, total));
            sizeText.setVisibility(View.GONE);
            break;
        case 8:
        case 32:
            progressBar.setProgress(100);
            sizeText.setVisibility(View.GONE);
            break;
        case 16:
        case 512:
            progressBar.setProgress(100);
            sizeText.setVisibility(View.VISIBLE);
            break;
        case 64:
            progressBar.setProgress(100);
            sizeText.setVisibility(View.VISIBLE);
            break;
        case 128:
            progressBar.setProgress(100);
            sizeText.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
