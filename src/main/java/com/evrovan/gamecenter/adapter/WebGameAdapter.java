/*
 * Shows a list of web games, each row with an icon, name, category, a player count and a play
 * button. A single WebGameClickListener handles taps on both the row and its play button. It finds
 * the game through the row holder stored as the view tag and its current position. The list is
 * empty until setGames replaces it. setGames also tells the list to refresh.
 */
package com.evrovan.gamecenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.WebGameActivity;
import com.evrovan.gamecenter.bean.WebGameInfo;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.stats.RecommendNames;
import com.evrovan.gamecenter.stats.StatClickListener;

import java.util.ArrayList;
import java.util.List;

public class WebGameAdapter extends BaseAdapter {

    List<WebGameInfo> games;
    private LayoutInflater inflater;
    private StatClickListener clickListener;
    Activity activity;

    public WebGameAdapter(Activity activity) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        games = new ArrayList<WebGameInfo>();
        // The listener is created once and shared by every row. Its category, action and label are
        // fixed, and its extra starts empty; the extra is replaced by the game name on each click.
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new WebGameClickListener(this,
                RecommendNames.simpleName,
                "btn_web_game_recommend",
                WebGameActivity.class.getSimpleName(),"");
    }

    public void setGames(List<WebGameInfo> games) {
        // The caller's list is kept by reference, not copied.
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WebGameViewHolder holder;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_recommend_webgamelist, null);
            holder = new WebGameViewHolder(this);
            // The holder becomes the row's default tag, the same object later set on the play
            // button. The listener can therefore read the holder from whichever view was tapped.
            convertView.setTag(holder);

            holder.iconView = (NetworkImageView) convertView.findViewById(R.id.imageview_icon);
            holder.peopleCountView = (TextView) convertView.findViewById(R.id.textview_peoplecount);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_name);
            holder.categoryView = (TextView) convertView.findViewById(R.id.textview_category);
            holder.playButton = convertView.findViewById(R.id.btn_play);
        } else {
            holder = (WebGameViewHolder) convertView.getTag();
        }

        WebGameInfo item = games.get(position);

        holder.nameView.setText(item.getName());

        holder.categoryView.setText(item.getCategory());

        // The count is followed by a fixed suffix; 120 becomes "120人正在玩".
        holder.peopleCountView.setText(item.getPeopleCount() + "人正在玩");
        // The position is rewritten on every bind, so a recycled row always points the listener at
        // the game it currently shows.
        holder.position = position;
        convertView.setOnClickListener(clickListener);
        holder.playButton.setTag(holder);
        holder.playButton.setOnClickListener(clickListener);

        holder.iconView.setDefaultImageResId(R.drawable.default_icon);
        holder.iconView.setErrorImageResId(R.drawable.default_icon);

        holder.iconView.setImageUrl(item.getBigIconUrl(), MyVolley.getImageLoader());
        return convertView;
    }
}
