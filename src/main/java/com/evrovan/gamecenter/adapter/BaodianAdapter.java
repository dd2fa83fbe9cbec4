/*
 * Fills list rows from a raw list whose entries are expected to be AppBaodianBean objects, showing
 * a bracketed type and title, the source text, a formatted update time, a play icon for video
 * entries and, optionally, a thumbnail. Rows are recycled through BaodianViewHolder: getView
 * inflates a row and looks up its child views once, and on reuse clears the old content before
 * binding the item at the given position. The items list is shared by reference with the caller
 * and can be swapped with setItems.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppBaodianBean;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.util.DateUtils;
import com.evrovan.gamecenter.util.Logger;

import java.util.List;

public class BaodianAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private LayoutInflater inflater;
    private boolean showPicture;
    /**
     * Passed unchanged as the last argument of every thumbnail request made by getView.
     */
    private Object tag;

    public BaodianAdapter(Context context, List items, Object tag) {
        this.tag = tag;
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Prefixes the title with the type in square brackets when a type is present; for example type
     * Guide and title Boss give "[Guide] Boss", while an empty or null type returns the title
     * alone.
     */
    private String formatTitle(String type, String title) {
        if (TextUtils.isEmpty(type)) {
            return title;
        } else {
            return "[" + type + "] " + title;
        }
    }

    /**
     * Empties the image and the three texts of a reused row, so an entry that is not an
     * AppBaodianBean shows blank instead of keeping the previous row's content.
     */
    private void clearHolder(BaodianViewHolder holder) {
        holder.pic.setImageBitmap(null);
        holder.title.setText(null);
        holder.date.setText(null);
        holder.desc.setText(null);
    }

    /**
     * Only swaps the reference; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaodianViewHolder holder = null;
        // Only a fresh row is inflated and has its views looked up; the holder is stored as the
        // row's tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.listitem_gamedetail_baodian, null);
            holder = new BaodianViewHolder(this);
            holder.pic = (ImageView) convertView
                    .findViewById(R.id.baodian_piciv);
            holder.broadcastIcon = (ImageView) convertView.findViewById(R.id.baodian_broadcast_iconiv);
            holder.title = (TextView) convertView
                    .findViewById(R.id.baodian_titletv);
            holder.date = (TextView) convertView
                    .findViewById(R.id.baodian_datetv);
            holder.desc = (TextView) convertView
                    .findViewById(R.id.baodian_desctv);
            holder.picRoot = convertView.findViewById(R.id.baodian_picrl);
            convertView.setTag(holder);
        } else {
            holder = (BaodianViewHolder) convertView.getTag();
            clearHolder(holder);
        }

        // Entries of any other type leave the row as inflated or cleared.
        if (items.get(position) instanceof AppBaodianBean) {
            AppBaodianBean baodian = (AppBaodianBean) items.get(position);
            holder.title.setText(formatTitle(baodian.getType_cn(), baodian.getTitle()));
            holder.desc.setText(baodian.getSource());
            holder.date.setText(DateUtils.formatTimestamp(baodian.getUpdate_time()));
            Logger.logVerbose("game", position + "\t\tthumb:" + baodian.getThumb() + " type:" + baodian.getType());
            if ("video".equals(baodian.getType())) {
                holder.broadcastIcon.setVisibility(View.VISIBLE);
            } else {
                holder.broadcastIcon.setVisibility(View.GONE);
            }
            // showPicture decides whether the picture area is shown and a thumbnail is requested;
            // otherwise the whole area is hidden and no request is made.
            if (showPicture) {
                holder.picRoot.setVisibility(View.VISIBLE);
                MyVolley.getImageLoader().get(
                        baodian.getThumb(),
                        new ImageViewLoadListener(baodian.getThumb(), holder.pic, R.drawable.default_icon, R.drawable.default_icon),
                        96, 75,
                        new ScaleBitmapPolicy(), tag);
            } else {
                holder.picRoot.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
