/*
 * Feeds the search screen's hot-word grid from the SearchActivity's hotWords list, showing at most
 * six entries. Each cell gets its word, a rank number derived from its position, and a down arrow
 * when its one-based position equals the value from GameCenterInitializer. Cells are inflated once
 * and reused through a HotWordViewHolder stored as the view's tag.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.GameCenterInitializer;

class HotWordsAdapter extends BaseAdapter {
    final SearchActivity activity;

    HotWordsAdapter(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells; a shorter list shows only as many cells as it has words, and
        // an empty list shows none.
        return Math.min(6, this.activity.hotWords.size());
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HotWordViewHolder viewHolder;
        // A null view means there is no recycled cell to reuse, so a new one is inflated and its
        // holder is attached as the tag.
        if (view == null) {
            view = View.inflate(this.activity.getApplicationContext(), R.layout.griditem_gamesearch_hotword, null);
            viewHolder = new HotWordViewHolder(this);
            viewHolder.titleView = (TextView) view.findViewById(R.id.search_tab_guessgv_hotwordtv);
            viewHolder.tagView = (TextView) view.findViewById(R.id.search_hotword_tag_tv);
            viewHolder.arrowView = (ImageView) view.findViewById(R.id.search_hotword_up_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HotWordViewHolder) view.getTag();
        }
        viewHolder.titleView.setText((CharSequence) this.activity.hotWords.get(position));
        // Rank tags use the one-based position n with integer division: odd n gives n/2+1 and even
        // n gives n/2+3, so positions 1 to 6 show 1, 4, 2, 5, 3, 6.
        int oneBasedPosition = position + 1;
        if (oneBasedPosition % 2 == 0) {
            viewHolder.tagView.setText(String.valueOf((oneBasedPosition / 2) + 3));
        } else {
            viewHolder.tagView.setText(String.valueOf((oneBasedPosition / 2) + 1));
        }
        if (oneBasedPosition == GameCenterInitializer.getInstance().getDownArrowPosition()) {
            viewHolder.arrowView.setImageResource(R.drawable.search_hotword_down);
        }
        return view;
    }
}
