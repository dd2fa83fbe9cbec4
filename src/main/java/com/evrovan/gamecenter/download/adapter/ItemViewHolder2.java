/*
 * Holds the views of one row in the download list as public fields. The click and check listeners
 * act on its checkBox and rootLayout, and DownloadListFragement fetches it from a row's tag to
 * click that row.
 */
package com.evrovan.gamecenter.download.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder2 {
    public RelativeLayout rootLayout; //根布局

    public View leftView; //左侧区域
    public ImageView iconView; //app图标
    public ProgressBar progressBar; //下载进度条
    public TextView titleView; //app名称
    public ImageView statusIcon; //状态图标
    public TextView statusText; //状态文字
    public TextView descriptionView; //描述
    public TextView sizeView; //大小描述
    public CheckBox checkBox; //checkbox按钮
    public View middleView; //中间拖动区域
    public LinearLayout buttonLayout; //按钮容器
    public ImageView arrowIcon;

}
