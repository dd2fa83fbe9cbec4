/*
 * Holds the views of one update row, so DownloadUpdateAdapter.bindView looks them up once when the
 * row is inflated and then reuses them through the row's tag.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder3 {
    RelativeLayout rootLayout; //根布局
    ImageView iconView; //app图标
    ProgressBar progressBar; //下载进度条
    TextView titleView; //app名称
    TextView firstDescView; //第一行描述
    TextView secondDescView; //第二行描述
    ImageView statusIcon; //状态图标
    TextView statusText; //状态文字
    View dividerView; // 中间分隔线
    /**
     * Its background is cleared on every bind.
     */
    View rightLayout;
    final DownloadUpdateAdapter owner;

    ItemViewHolder3(DownloadUpdateAdapter owner) {
        this.owner = owner;
    }
}
