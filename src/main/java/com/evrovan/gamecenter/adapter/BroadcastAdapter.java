/*
 * Builds one row per UserMessage for a ListView, showing the type_cn text, title, formatted update
 * time, content text, a video marker and, when a thumbnail URL exists, the thumbnail. Unlike the
 * other adapters here, getView inflates a new row on every call and ignores convertView, so
 * visibility changes made for one message never carry over to another row. Whether a thumbnail is
 * requested depends on the firstVisible value kept by AbsListViewAdapter, which receives the
 * ListView in the constructor.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.UserMessage;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.util.DateUtils;
import com.evrovan.gamecenter.util.Logger;

import java.util.List;

public class BroadcastAdapter extends AbsListViewAdapter {
    private LayoutInflater inflater;
    private List<UserMessage> messages = null;
    private String channel;

    public BroadcastAdapter(final Context context,
                            final List<UserMessage> messages, ListView listView, String channel) {
        super(listView);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
        this.channel = channel;
    }

    private String pickTitle(String type, String title) {
        if (TextUtils.isEmpty(type)) {
            return title;
        } else {
            return title;
        }
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.listitem_game_broadcast, null);
        BroadcastViewHolder holder = new BroadcastViewHolder(this);
        holder.typeIcon = (TextView) view.findViewById(R.id.broadcast_typeicontv);
        holder.pic = (ImageView) view.findViewById(R.id.broadcast_piciv);
        holder.title = (TextView) view.findViewById(R.id.broadcast_titletv);
        holder.date = (TextView) view.findViewById(R.id.broadcast_datetv);
        holder.desc = (TextView) view.findViewById(R.id.broadcast_desctv);
        holder.videoIconRoot = view.findViewById(R.id.broadcast_videoiconiv_root);
        holder.picRoot = view
                .findViewById(R.id.broadcast_piciv_root);

        UserMessage bean = messages.get(position);
        // A null or empty thumbnail URL hides the picture area; otherwise the URL is stored on the
        // image view under the id_icon_url key.
        if (bean.getThumb() == null || TextUtils.isEmpty(bean.getThumb())) {
            holder.picRoot.setVisibility(View.GONE);
        } else {
            holder.picRoot.setVisibility(View.VISIBLE);
            holder.pic.setTag(R.id.id_icon_url, bean.getThumb());
            // The image is requested only while firstVisible is 0; for any other value the row
            // shows the default icon and no request is sent.
            if (this.firstVisible != 0) {
                holder.pic.setImageResource(R.drawable.default_icon);
            } else {
                Logger.logVerbose("broadcastactivity", bean.getThumb());
                MyVolley.getImageLoader().get(bean.getThumb(),
                        new ImageViewLoadListener(bean.getThumb(), holder.pic, R.drawable.default_icon, R.drawable.default_icon), 96, 75, null);
            }
        }
        holder.typeIcon.setText(bean.getType_cn());
        holder.title.setText(pickTitle(bean.getType_cn(), bean.getTitle()));
        holder.date
                .setText(DateUtils.formatTimestamp(bean.getUpdate_time()));
        String desc = bean.getContent();
        // Content that is null or only whitespace hides the description view; because rows are
        // never reused, no branch has to set it back to VISIBLE.
        if (desc == null || TextUtils.isEmpty(desc.trim())) {
            holder.desc.setVisibility(View.GONE);
        } else {
            holder.desc.setText(desc);
        }
        if ("video".equals(bean.getType())) {
            holder.videoIconRoot.setVisibility(View.VISIBLE);
        } else {
            holder.videoIconRoot.setVisibility(View.GONE);
        }

        // The row's plain tag is the bound UserMessage rather than a holder, so code reading a
        // row's tag gets the message.
        view.setTag(bean);
        return view;
    }
}
