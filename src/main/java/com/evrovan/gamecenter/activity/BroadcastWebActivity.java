/*
 * Shows a web page named in the launch extras and, when the message names a package, looks up that
 * app's details to fill a download panel. initViews reads the extras into a UserMessage, copies
 * its url back into the intent, then starts GameInfoCallback. bindViews later fills the icon,
 * title and description from appInfo.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.ApkSizeItem;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.bean.UserMessage;
import com.evrovan.gamecenter.download.ui.SimpleDownloadButton;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.util.BitmapUtils2;

public class BroadcastWebActivity extends BaseWebActivity
{
    private ImageView gameIcon;
    private TextView titleView;
    private TextView descView;
    SimpleDownloadButton downloadButton;
    AppInfoDetailBean appInfo;
    private UserMessage userMessage;

    /**
     * Expects appInfo to be set already, or the first getIcon_url call throws. It unhides the
     * download row and loads the icon at the shared icon size, with default_icon shown while
     * loading and on failure. The description is the class name, two spaces, then the size text
     * made from getKsize.
     */
    final void bindViews()
    {
        ((RelativeLayout)findViewById(R.id.broadcast_downloadrl)).setVisibility(View.VISIBLE);
        gameIcon = (ImageView)findViewById(R.id.broadcast_web_gameicon);
        downloadButton = (SimpleDownloadButton)findViewById(R.id.broadcast_web_downloadiv);
        titleView = (TextView)findViewById(R.id.broadcast_web_title);
        descView = (TextView)findViewById(R.id.broadcast_web_desc);
        MyVolley.getImageLoader().get(appInfo.getIcon_url(),
                new ImageViewLoadListener(appInfo.getIcon_url(), gameIcon, R.drawable.default_icon, R.drawable.default_icon),
                BitmapUtils2.iconWidth, BitmapUtils2.iconHeight, new ScaleBitmapPolicy());
        String s = (new StringBuilder()).append(appInfo.getClassname()).append("  ").append(ApkSizeItem.make(appInfo.getKsize()).toString()).toString();
        descView.setText(s);
        titleView.setText(appInfo.getName());
    }

    /**
     * Only reached when initViews found a non-empty package name, so a lookup never starts with an
     * empty package.
     */
    private void loadAppDetail()
    {
        (new GameInfoCallback(this, this, userMessage.getPackage_name(), "", "-1")).execute();
    }

    @Override
    public void initViews()
    {
        super.initViews();
        readMessage();
        // readMessage has to run first, because userMessage stays null until it does.
        if (!TextUtils.isEmpty(userMessage.getPackage_name()))
            loadAppDetail();
    }

    @Override
    protected void initWebSettings()
    {
        super.initWebSettings();
    }

    /** Reads the message from the extras; initData then loads its url. */
    private void readMessage()
    {
        Intent intent = getIntent();
        userMessage = new UserMessage(intent.getExtras());
        // Overwrites any url already stored under this key with the one from the message.
        intent.putExtra("android.app.Activity.WebActivity.EXTRA_URL", userMessage.getUrl());
    }
}
