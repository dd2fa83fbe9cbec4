/*
 * Shows a list of web games under a fixed banner header. initViews builds the PullUpListView, its
 * adapter and the header. initData sends a YeyouRequest tagged with this class's simple name, and
 * WebGameListCallback receives the results for the adapter's list.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.WebGameListAdapter;
import com.evrovan.gamecenter.request.YeyouRequest;
import com.evrovan.gamecenter.util.DensityUtil;
import com.evrovan.gamecenter.view.PullUpListView;

public class WebGameListActivity extends BaseActivity {

    PullUpListView listView;

    WebGameListAdapter adapter;

    /**
     * Builds the banner as a full-width image 123 dp tall converted to pixels, stretched with
     * FIT_XY to fill that box regardless of the image's aspect ratio.
     */
    private View createHeaderView() {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getApplicationContext(), 123.0f)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.webganme_banner);
        return imageView;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_webgamelist);
        listView = (PullUpListView) findViewById(R.id.lv_webgamelist);
        // Turns off the list's no-data footer for this screen.
        listView.setShowFooterNoData(false);
        adapter = new WebGameListAdapter(this, listView);
        // The header is added before setAdapter, so it sits above the game rows.
        listView.addHeaderView(createHeaderView());
        listView.setAdapter(adapter);
        setTitle("页游专题");
    }

    @Override
    public void initData() {
        super.initData();
        // The tag and flag are set before execute(), and the callback is given this activity so
        // results can reach its list and adapter.
        YeyouRequest yeyouRequest = new YeyouRequest(this);
        yeyouRequest.setTag(WebGameListActivity.class.getSimpleName());
        yeyouRequest.setFlag(2);
        yeyouRequest.setCallback(new WebGameListCallback(this));
        yeyouRequest.execute();
    }
}
