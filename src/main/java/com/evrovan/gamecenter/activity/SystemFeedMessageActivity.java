/*
 * Shows the list of system broadcast messages. The list comes either from JSON passed in the
 * "resultJsonString" extra or from loading page "0" through SystemFeedMessageCallback.
 * hideContent, showLoadError and showContent switch between the loading, error and list states,
 * and showFeedList sorts the messages with FeedMessageTimeComparator before handing them to the
 * adapter. When opened from a notification, it starts an apk scan and reports the click, and it
 * reports page time on pause.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.SystemBroadcastAdapter;
import com.evrovan.gamecenter.app.BindedApkScanner;
import com.evrovan.gamecenter.bean.FeedMessage;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.view.AppListLayout;
import com.evrovan.gamecenter.view.OnFinishedListener;
import com.evrovan.gamecenter.view.PullUpListView;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemFeedMessageActivity extends Activity implements View.OnClickListener, OnFinishedListener {
    FeedMessage feedMessage=null;


    /**
     * Switches to the loading state first, then requests the first page, "0".
     */
    final void loadData() {
        hideContent();
        loadFeedMessages("0");
    }

    private void loadFeedMessages(String page) {
        new SystemFeedMessageCallback(this, getApplicationContext(), page).execute();
    }

    private void hideContent() {
        this.loadingView.showLoading();
        this.listView.setFooterState(3);
        this.contentLayout.setVisibility(View.GONE);
    }

    final void showLoadError() {
        this.loadingView.showError();
        this.listView.setVisibility(View.GONE);
    }

    private void showContent() {
        this.loadingView.hideAll();
        this.listView.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * feedMessage must already be set. The list is sorted in place only when it is non-empty, and
     * the adapter receives it even when it is null.
     */
    final void showFeedList() {
        showContent();
        if ((feedMessage.getSys_msg() != null) && (feedMessage.getSys_msg().size() > 0)) {
            Collections.sort(feedMessage.getSys_msg(), new FeedMessageTimeComparator(this));
        }
        adapter = new SystemBroadcastAdapter(this, feedMessage.getSys_msg());
        this.listView.setAdapter(adapter);
        this.listView.setFooterState(1);
    }



    /**
     * The back icon is shown and the title icon hidden, although both get this activity as their
     * click listener.
     */
    private void initViews() {
        this.backIcon = ((ImageView)findViewById(R.id.title_backiv));
        this.titleIcon = ((ImageView)findViewById(R.id.title_iv));
        this.titleText = ((TextView)findViewById(R.id.title_toptv));
        this.titleText.setText(getResources().getString(R.string.system_broadcast));
        this.backIcon.setVisibility(View.VISIBLE);
        this.titleIcon.setVisibility(View.GONE);
        this.listView = ((PullUpListView)findViewById(R.id.sysbroadcast_lv));
        this.listView.setShowFooterNoData(false);
        this.listView.setOnItemClickListener(new SystemFeedItemClickListener(this));
        this.contentLayout = findViewById(R.id.content_rl);
        this.progressLayout = ((FrameLayout)findViewById(R.id.broadcast_progressfl));
        this.loadingView = new AppListLayout(this);
        this.loadingView.setRetryListener(new SystemFeedRetryClickListener(this));
        this.progressLayout.addView(this.loadingView.getContentView());
        this.backIcon.setOnClickListener(this);
        this.titleIcon.setOnClickListener(this);
    }

    @Override
    public void onFinished() {
    }

    /**
     * Plays no enter animation and trans_pre_out as the exit animation.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, R.anim.trans_pre_out);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has a case here; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.title_backiv:
                finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemboradcast);
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");

        if ("notify".equals(from)) {
            // Defaults to -4 when no "fromid" is present, and the value is reported as
            // "msgid:<id>".
            int msgId = intent.getIntExtra("fromid", -4);
            Logger.logVerbose("SWITCHER", "SystemFeedMessageActivity");
            BindedApkScanner.getInstance((Context) this).startScan(this);
            StatsReporter.reportClick("notification", "push_click", SystemFeedMessageActivity.class
                    .getSimpleName(), "msgid:" + msgId);
        }
        String resultJsonString = intent.getStringExtra("resultJsonString");
        // Views must exist before loadData or showFeedList use them.
        initViews();
        if (TextUtils.isEmpty(resultJsonString)) {
            loadData();
        } else {
            try {
                feedMessage = new FeedMessage(new JSONObject(resultJsonString));
                showFeedList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onPause()
    {
        long now = System.currentTimeMillis();
        StatsReporter.reportPageTime(now - this.resumeTime, getClass().getSimpleName());
        super.onPause();
        com.a.a.f.a(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        this.resumeTime = System.currentTimeMillis();
        StatsReporter.reportPage(getClass().getSimpleName());
        com.a.a.f.b(this);
    }



    private ImageView backIcon;
    private ImageView titleIcon;
    private TextView titleText;
    private PullUpListView listView;
    private View contentLayout;
    private FrameLayout progressLayout;
    private AppListLayout loadingView;
    private SystemBroadcastAdapter adapter;
    private long resumeTime;

}
