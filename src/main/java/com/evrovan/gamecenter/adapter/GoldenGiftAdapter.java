/*
 * Lists DetailGoldenListItem rows, each with a title, a description and an icon given as a
 * drawable resource id. The adapter keeps the caller's list itself rather than a copy, so later
 * changes to it show once notifyDataSetChanged runs. Recycled rows reuse their
 * GoldenGiftViewHolder and are cleared before being bound again.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.DetailGoldenListItem;

import java.util.List;

public class GoldenGiftAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<DetailGoldenListItem> items;

    public GoldenGiftAdapter(Context context, List<DetailGoldenListItem> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        GoldenGiftViewHolder holder = null;
        if (view == null) {
            // Inflated with no parent, so layout params on the XML root are not applied to the
            // row.
            view = inflater.inflate(R.layout.listitem_playgame_gift, null);
            holder = new GoldenGiftViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.detail_goldenitem_icon);
            holder.title = (TextView) view.findViewById(R.id.detail_goldenitem_title);
            holder.desc = (TextView) view.findViewById(R.id.detail_goldenitem_desc);
            view.setTag(holder);
        } else {
            holder = (GoldenGiftViewHolder) view.getTag();
            clearHolder(holder);
        }
        DetailGoldenListItem i = items.get(position);
        holder.title.setText(i.title);
        holder.icon.setImageResource(i.iconR);
        holder.desc.setText(i.desc);
        return view;
    }

    /**
     * Blanks both texts and the icon background before rebinding; the icon image itself is
     * replaced right after by setImageResource.
     */
    private void clearHolder(GoldenGiftViewHolder holder) {
        holder.title.setText(null);
        holder.desc.setText(null);
        holder.icon.setBackgroundDrawable(null);
    }
}
