/*
 * Holds the views of one guess-list row so GuessListAdapter2 looks them up only once, when the row
 * is inflated. It also keeps a reference to the adapter that created it.
 */
package com.evrovan.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.view.downloadview.RecommendDownloadView;

class GuessViewHolder {

    public TextView likeView;

    public ImageView iconView;

    public TextView categoryView;

    public TextView nameView;

    public RecommendDownloadView downloadView;

    final GuessListAdapter2 adapter;

    GuessViewHolder(GuessListAdapter2 owner) {
        this.adapter = owner;
    }
}
