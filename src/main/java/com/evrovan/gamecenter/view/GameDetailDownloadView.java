/*
 * A download panel for a game detail screen, made of a progress bar, a size label and a status
 * label inside a frame layout. bind creates a DownloadController for the given package, version
 * and URL and registers this view as its status listener. It then shows the APK size as formatted
 * by ApkSizeItem, and only after that makes the frame clickable so taps reach the controller.
 * setStatusUI turns each status code into a progress value, a size visibility and a status label,
 * and stopDownload unregisters the controller if one exists.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.bean.ApkSizeItem;
import com.evrovan.gamecenter.view.downloadview.DownloadController;
import com.evrovan.gamecenter.view.downloadview.DownloadStatusListener;

public class GameDetailDownloadView extends FrameLayout implements View.OnClickListener, DownloadStatusListener {

    private ProgressBar progressBar;
    
    private TextView sizeText;
    
    private TextView statusText;
    
    private DownloadController downloader;
    
    private String apkSize;
    
    /**
     * This is the default source tag. It is read only when bind hands it to the controller, so a
     * change made after bind has no effect on that controller.
     */
    private String comeFromTag = GameDetailActivity.class.getSimpleName();
    
    /**
     * The result is a whole percentage truncated toward zero, computed in double so 100 * current
     * cannot overflow a long. Example: 2,500,000 of 10,000,000 gives 25, and 999 of 1,000 gives
     * 99. A zero total returns 0 instead of the huge value an infinite quotient would cast to.
     */
    private int calcProgress(long current, long total) {
        if (total == 0) {
            return 0;
        } else {
            return (int) (100.0 * current / total);
        }
    }
    
    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_gamedetail_download, null);
        progressBar = (ProgressBar) root.findViewById(R.id.pb_progress);
        sizeText = (TextView) root.findViewById(R.id.tv_size);
        statusText = (TextView) root.findViewById(R.id.tv_status);
        addView(root);
    }
    
    public GameDetailDownloadView(Context context) {
        super(context);
        initViews(context);
    }

    public GameDetailDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GameDetailDownloadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Before bind has created a controller this does nothing.
     */
    public void stopDownload() {
        if (downloader != null) {
            downloader.unregister();
        }
    }
    
    public void bind(String gameName, String gameDownloadUrl, String docid, String apkSize,
            String pkgName, String versionCode, String iconUrl) {
        // Every call to bind creates a fresh controller and replaces the field.
        downloader = new DownloadController();
        
        downloader.bind(getContext(), pkgName, versionCode, gameDownloadUrl, docid, iconUrl, gameName,
                comeFromTag, pkgName);
        downloader.setStatusListener(this);
        this.apkSize = apkSize;
        sizeText.setText(ApkSizeItem.make(this.apkSize).toString());
        // The click listener is attached only here, so onClick, which dereferences downloader,
        // cannot run before bind.
        setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        downloader.onClick(v);
    }
    
    /**
     * 设置来自的标注，如：GameDetailActivity
     */
    public void setComeFromTAG(String tag) {
        // This only takes effect if it is called before bind.
        comeFromTag = tag;
    }

    @Override
    public void setStatusUI(int status, long current, long total) {
        // Code 1 resets the bar to 0, and codes 2 and 4 show the computed percentage. Every other
        // handled code fills the bar to 100. The size label is visible only for 16, 512 and 64,
        // where the label offers download or update.
        switch (status) {
            case 1:
                progressBar.setProgress(0);
                sizeText.setVisibility(View.GONE);
                statusText.setText(R.string.detail_pendding_download);
                break;
            case 2:
                progressBar.setProgress(calcProgress(current, total));
                sizeText.setVisibility(View.GONE);
                statusText.setText(R.string.pause);
                break;
            case 4:
                progressBar.setProgress(calcProgress(current, total));
                sizeText.setVisibility(View.GONE);
                statusText.setText(R.string.detail_resume_download);
                break;
            case 8:
            case 32:
                progressBar.setProgress(100);
                sizeText.setVisibility(View.GONE);
                statusText.setText(R.string.install);
                break;
            case 16:
            case 512:
                progressBar.setProgress(100);
                sizeText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.download);
                break;
            case 64:
                progressBar.setProgress(100);
                sizeText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.update);
                break;
            case 128:
                progressBar.setProgress(100);
                sizeText.setVisibility(View.GONE);
                statusText.setText(R.string.open);
                break;
            // An unlisted code leaves the bar and both labels unchanged.
            default:
                break;
        }
    }

}
