/*
 * Compact progress view for recommended apps. bind replaces any earlier DownloadController, lets
 * the new one push the current status, and sends clicks to it. Each status update sets the status
 * text and the progress bar, and detaching unregisters the controller.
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
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.ResourceNotFoundException;

public class RecommendDownloadView extends FrameLayout implements
        DownloadStatusListener {
    private ProgressBar progressBar;
    private TextView statusText;
    /**
     * Defaults to this class's simple name until setComeFromTAG replaces it.
     */
    private String comeFromTag = RecommendDownloadView.class.getSimpleName();
    private DownloadController controller;

    public RecommendDownloadView(Context context) {
        super(context);
        initViews(context);
    }

    public RecommendDownloadView(Context context, AttributeSet atts) {
        super(context, atts);
        initViews(context);
    }

    public RecommendDownloadView(Context context, AttributeSet atts,
            int defStyle) {
        super(context, atts, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_recommend_download, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        addView(view);
    }

    private int calcProgress(long downloaded, long total) {
        // Whole percent, truncated toward zero: 3 of 7 gives 300/7 = 42.86, stored as 42. A zero
        // total returns 0 rather than casting an infinity or NaN.
        return total == 0 ? 0 : (int) (100.0 * downloaded / total);
    }

    public void bind(String appName, String docId, String downloadUrl,
            String appId, String packageName, String iconUrl, String statsKey,
            String statsExtra) {
        // Unregistering first means the old controller's callbacks stop updating this view once it
        // is replaced.
        if (controller != null) {
            controller.unregister();
        }
        controller = new DownloadController();
        controller.bind(getContext(), appId, packageName, docId, downloadUrl,
                iconUrl, appName, statsKey, statsExtra);
        // The listener is set after bind, so the pushed status reads the task that bind just
        // fetched.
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

    public void setComeFromTAG(String comeFromTag) {
        this.comeFromTag = comeFromTag;
    }

    @Override
    public void setStatusUI(int status, long downloaded, long total) {
        // A status with no text resource only prints the stack trace; the old text stays and the
        // bar is still updated below.
        try {
            statusText.setText(DownloadHelper.requireStatusTextRes(status));
        } catch (ResourceNotFoundException e1) {
            e1.printStackTrace();
        }
        // 1, 2 and 4 show live progress from the byte counts; 8, 16, 32, 64, 128 and 512 pin the
        // bar at 100; unlisted codes leave it unchanged.
        switch (status) {
        case 1:
            progressBar.setProgress(calcProgress(downloaded, total));
            break;
        case 2:
            progressBar.setProgress(calcProgress(downloaded, total));
            break;
        case 4:
            progressBar.setProgress(calcProgress(downloaded, total));
            break;
        case 8:
        case 32:
            progressBar.setProgress(100);
            break;
        case 16:
        case 512:
            progressBar.setProgress(100);
            break;
        case 64:
            progressBar.setProgress(100);
            break;
        case 128:
            progressBar.setProgress(100);
            break;
        default:
            break;
        }
    }
}
