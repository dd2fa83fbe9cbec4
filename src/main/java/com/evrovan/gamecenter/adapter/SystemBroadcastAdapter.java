/*
 * Binds system messages from FeedMessage to recycled list rows, each with a type icon, an optional
 * large picture with a video marker, a title, content text and a shortened time text. getView
 * inflates a row once, caches its views in SystemBroadcastViewHolder and, on reuse, clears images
 * and texts through clearViewHolder before binding. Images come from MyVolley's image loader, and
 * the message list is shared by reference with the caller.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.FeedMessage;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.Logger;

import java.util.List;

public class SystemBroadcastAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FeedMessage.SystemMessage> messages;

    public SystemBroadcastAdapter(Context mContext,
                                  List<FeedMessage.SystemMessage> messages) {
        this.context = mContext;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
    }

    /**
     * The reset is needed because the type icon is set again only when its URL passes the http:
     * check; without it a recycled row could keep the previous message's icon or picture.
     */
    protected void clearViewHolder(SystemBroadcastViewHolder holder) {
        holder.typeIcon.setImageBitmap(null); // 图标
        holder.picture.setImageBitmap(null);  // 大图
        holder.title.setText(null);           // 标题
        holder.date.setText(null);            // 日期
        holder.desc.setText(null);            // 信息
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemBroadcastViewHolder holder = null;
        // Rows are inflated only when the ListView has none to recycle; the holder kept as the tag
        // spares later lookups.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.listitem_game_sysbroadcast, null);
            holder = new SystemBroadcastViewHolder(this);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.system_broadcast_typeiconiv);
            holder.picture = (ImageView) convertView.findViewById(R.id.system_broadcast_piciv);
            holder.picRoot = (RelativeLayout) convertView.findViewById(R.id.system_broadcast_piciv_root);
            holder.title = (TextView) convertView.findViewById(R.id.system_broadcast_titletv);
            holder.date = (TextView) convertView.findViewById(R.id.system_broadcast_datetv);
            holder.desc = (TextView) convertView.findViewById(R.id.system_broadcast_desctv);
            holder.videoIconRoot = convertView.findViewById(R.id.system_broadcast_videoiconiv_root);
            convertView.setTag(holder);
        } else {
            holder = (SystemBroadcastViewHolder) convertView.getTag();
            clearViewHolder(holder);
        }

        FeedMessage.SystemMessage systemMessage = messages.get(position);
        // The type icon is requested only for a non-null URL beginning with http:, so https and
        // other values leave it cleared.
        if (systemMessage.getIcon_url() != null
                && systemMessage.getIcon_url().startsWith("http:")) {
            MyVolley.getImageLoader().get(
                    systemMessage.getIcon_url(),
                    new ImageViewLoadListener(systemMessage.getIcon_url(), holder.typeIcon,
                            R.drawable.default_icon, R.drawable.default_icon, true),
                            BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
                            new ScaleBitmapPolicy());
        }
        holder.title.setText(systemMessage.getTitle());
        // A null images value hides the picture area; the text "null", an empty string or a value
        // not starting with http: hides both the picture and its area.
        if (systemMessage.getImages() == null) {
            holder.picRoot.setVisibility(View.GONE);
        } else {
            if ("null".equals(systemMessage.getImages()) || "".equals(systemMessage.getImages())
                    || !systemMessage.getImages().startsWith("http:")) {
                holder.picture.setVisibility(View.GONE);
                holder.picRoot.setVisibility(View.GONE);
            } else {
                holder.picRoot.setVisibility(View.VISIBLE);
                holder.picture.setVisibility(View.VISIBLE);
                // The video marker is updated only on this branch, where a picture is shown.
                if ("video".equals(systemMessage.getType())) {
                    holder.videoIconRoot.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIconRoot.setVisibility(View.GONE);
                }
                Logger.logVerbose("push", "imageUrl:" + systemMessage.getImages());
                MyVolley.getImageLoader().get(
                        systemMessage.getImages(),
                        new ImageViewLoadListener(systemMessage.getImages(), holder.picture, R.drawable.default_icon, R.drawable.default_icon),
                        120, 90,
                        null);
            }
        }
        holder.desc.setText(systemMessage.getContent());

        // A time with both a dash and a space is cut at the first space and every dash becomes a
        // slash, so text shaped like YYYY-MM-DD hh:mm becomes YYYY/MM/DD; null, empty or text
        // missing either character is shown as it is.
        String timeOrg = systemMessage.getS_time();
        String time = "";
        if (TextUtils.isEmpty(timeOrg) || !timeOrg.contains("-") || !timeOrg.contains(" ")) {
            time = timeOrg;
        } else {
            time = timeOrg.substring(0, timeOrg.indexOf(" "));
            time = time.replace("-", "/");
        }
        holder.date.setText(time);

        return convertView;
    }
}
