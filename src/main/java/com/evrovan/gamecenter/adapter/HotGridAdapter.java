/*
 * Shows a grid of recommended games as AppInfo cells with name, star rating and network icon, and
 * can refresh itself on a timer. startAutoRefresh posts message 101 to a HotGridHandler on the
 * main looper. Each handled message calls loadHotGames and posts the next message 15 seconds
 * later, until stopAutoRefresh removes the pending one. loadHotGames runs a HotGridCallback
 * request, and a successful response replaces the list contents and redraws the grid.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.util.BitmapUtils2;

import java.util.List;

public class HotGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list shared with HotGridCallback, which clears and refills it in place; getView casts
     * each entry to AppInfo.
     */
    List list;

    Handler refreshHandler;

    public HotGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.refreshHandler = new HotGridHandler(this, context.getMainLooper());
    }

    /**
     * Sends the first message at once, so a load starts immediately. Calling it again while a
     * refresh is running starts a second chain of messages; stopAutoRefresh removes every pending
     * 101 either way.
     */
    public void startAutoRefresh() {
        this.refreshHandler.sendEmptyMessage(101);
        return;
    }

    /**
     * A request already in flight still completes and may update the list.
     */
    public void stopAutoRefresh() {
        this.refreshHandler.removeMessages(101);
    }

    public void loadHotGames() {
        HotGridCallback callback = new HotGridCallback(this, context);
        callback.execute();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotGridViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_recommend_grid_item, null);
            holder = new HotGridViewHolder();
            holder.icon = (NetworkImageView) convertView.findViewById(R.id.recommend_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.recommend_item_name);
            holder.rating = (RatingBar) convertView.findViewById(R.id.recommend_item_rb);
            convertView.setTag(holder);
        } else {
            holder = (HotGridViewHolder) convertView.getTag();
        }
        AppInfo info = (AppInfo) list.get(position);

        holder.name.setText(info.getName());
        holder.rating.setRating(Float.parseFloat(info.getStar()));
        holder.rating.setVisibility(View.VISIBLE);

        // The icon is configured on every bind; setImageUrl with the shared loader fetches the URL
        // and shows the default icon until the image arrives.
        holder.icon.setBitmapPolicy(new ScaleBitmapPolicy());
        holder.icon.setMaxHeight(BitmapUtils2.iconWidth);
        holder.icon.setMaxWidth(BitmapUtils2.iconHeight);
        holder.icon.setDefaultImageResId(R.drawable.default_icon);
        holder.icon.setImageUrl(info.getIcon_url(), MyVolley.getImageLoader());

        return convertView;
    }
}
