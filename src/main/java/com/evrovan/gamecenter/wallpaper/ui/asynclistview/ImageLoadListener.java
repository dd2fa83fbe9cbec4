package com.evrovan.gamecenter.wallpaper.ui.asynclistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovan.gamecenter.R;

/**
 * Supplies the "loading more" row shown at the end of an {@link AsyncListView} while the next
 * page loads.
 */
public class ImageLoadListener {
    private final Context context;
    private final AsyncListView listView;
    private View pendingView;

    public ImageLoadListener(Context context, AsyncListView listView) {
        this.context = context;
        this.listView = listView;
    }

    View getPendingView(ViewGroup parent) {
        if (pendingView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
            TextView text = new TextView(context);
            text.setText(R.string.try_hard_loading);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            pendingView = row;
        }
        return pendingView;
    }
}
