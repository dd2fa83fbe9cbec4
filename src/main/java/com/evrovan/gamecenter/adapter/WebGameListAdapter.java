/*
 * Lists web games with a name, a line of category and player count, an icon, and a play button
 * whose clicks open the game and report a click statistic. The adapter itself is the click
 * listener of every play button: getView tags each button with its row position, and onClick reads
 * that tag back to find the WebGameInfo in the current games list. setGames replaces that list and
 * redraws at once.
 */
package com.evrovan.gamecenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.WebGameActivity;
import com.evrovan.gamecenter.bean.WebGameInfo;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.stats.AfterSettingPageNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.GameUtils;

import java.util.ArrayList;
import java.util.List;

public class WebGameListAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;
    private List<WebGameInfo> games;
    private ListView listView;

    public WebGameListAdapter(Activity mactivity, ListView listView) {
        activity = mactivity;
        inflater = activity.getLayoutInflater();
        this.listView = listView;
        // Starts empty so getCount returns 0 before setGames is called.
        games = new ArrayList<WebGameInfo>();
    }

    /**
     * Keeps the given list by reference; a null argument would make getCount fail with a
     * NullPointerException.
     */
    public void setGames(List<WebGameInfo> mItems) {
        games = mItems;

        this.notifyDataSetChanged();  /* 刷新数据显示 */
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
        WebGameViewHolder2 holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_webgamelist, null);
            holder = new WebGameViewHolder2(this);
            // The holder is stored as the tag before its fields are filled; since it is the same
            // object, the later assignments still reach it.
            convertView.setTag(holder);
            holder.playButton = convertView.findViewById(R.id.btn_play);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageview_icon);
            holder.info = (TextView) convertView.findViewById(R.id.textview_gameinfo);
            holder.title = (TextView) convertView.findViewById(R.id.textview_gamename);
        } else {
            holder = (WebGameViewHolder2) convertView.getTag();
        }

        WebGameInfo info = games.get(position);
        holder.title.setText(info.getName());
        // Category and player count are joined by a slash and followed by a fixed text suffix.
        holder.info.setText(info.getCategory() + "/" + info.getPeopleCount() + "人正在玩");
        holder.icon.setTag(R.id.id_icon_url, info.getIconUrl());
        // Listener and position tag are set on every bind, so a recycled button always refers to
        // the row it now shows.
        holder.playButton.setOnClickListener(this);
        holder.playButton.setTag(Integer.valueOf(position));
        // The icon is requested for every row with no check on the URL, passing this adapter's
        // class name as the last loader argument.
        MyVolley.getImageLoader().get(
                info.getIconUrl(),
                new ImageViewLoadListener(info.getIconUrl(), holder.icon,
                        R.drawable.default_icon, R.drawable.default_icon),
                BitmapUtils2.iconHeight, BitmapUtils2.iconWidth,
                new ScaleBitmapPolicy(), WebGameListAdapter.class.getSimpleName());
        holder.playButton.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position boxed as an Integer by getView and indexes the games list as
        // it stands at click time; the game is opened before the click is reported with its name.
        Integer pos = (Integer) view.getTag();
        WebGameInfo game = games.get(pos);
        GameUtils.openWebGame(activity, game);
        StatsReporter.reportClick(AfterSettingPageNames.simpleName,
                "webgame_item_click", WebGameActivity.class.getSimpleName(),
                game.getName());
    }
}
