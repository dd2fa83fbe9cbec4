/*
 * Feeds a list of recommended games into an Android list view. Each row shows the name, category,
 * a "like" percentage, an icon and a RecommendDownloadView. setGuessList must be called before the
 * list asks for rows, because getCount and getItem read that list directly. The row and its icon
 * share this adapter as click listener and store their position as a tag. onClick reads the tag
 * back, opens GameDetailActivity for that item and records the "guess" navigation action.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.bean.GuessList.GuessItem;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.stats.RecommendNames;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.Navigator;
import com.evrovan.gamecenter.view.downloadview.RecommendDownloadView;

public class GuessListAdapter2 extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private GuessList guessList;
    private String fromTag;

    public GuessListAdapter2(Context context, String fromTag ) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fromTag = fromTag;
    }

    public void setGuessList(GuessList guessList) {
        this.guessList = guessList;
    }

    @Override
    public int getCount() {
        // A null guessList here, when setGuessList has not been called, fails with a
        // NullPointerException.
        return guessList.getApklist().size();
    }

    @Override
    public Object getItem(int position) {
        return guessList.getApklist().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuessViewHolder holder;

        if (null == convertView) {
            holder = new GuessViewHolder(this);
            // The row is inflated without a parent, and its holder is stored as the view's default
            // tag so recycled rows skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_recommend_guess, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageview_icon);
            holder.categoryView = (TextView) convertView.findViewById(R.id.textview_category);
            holder.likeView = (TextView) convertView.findViewById(R.id.textview_like);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_name);
            holder.downloadView = (RecommendDownloadView) convertView.findViewById(R.id.layout_download);
            convertView.setTag(holder);
        } else {
            holder = (GuessViewHolder) convertView.getTag();
        }

        GuessItem item = (GuessItem) getItem(position);
        holder.nameView.setText(item.getName());

        // The score is scaled to a percentage and rounded to a whole number with minimum width 2.
        // A score of 0.873 gives "87", and 0.05 gives " 5" with a leading space.
        String decimal = String.format("%2.0f", item.getResc_score() * 100);
        String like = decimal + context.getResources().getString(R.string.like);
        holder.likeView.setText(like);
        holder.categoryView.setText(item.getClassname());

        holder.downloadView.setComeFromTAG(fromTag);
        // The package name is passed twice; the class's simple name goes in between as an
        // identifier.
        holder.downloadView.bind(item.getName(), item.getDownloadUrl(), item.getDocid(),
                item.getPackage_name(), item.getVersioncode(), item.getIconUrl(),
                GuessListAdapter2.class.getSimpleName(), item.getPackage_name());
        convertView.setOnClickListener(this);
        // The position is stored under id_position on both the row and the icon, so onClick can
        // resolve the item whichever one was tapped.
        convertView.setTag(R.id.id_position, position);

        holder.iconView.setOnClickListener(this);
        holder.iconView.setTag(R.id.id_position, position);

        // A NetworkImageView loads the image itself with default_icon as its fallback. Any other
        // ImageView gets an explicit 227x99 request that shows little_banner while loading and on
        // error.
        if( holder.iconView instanceof NetworkImageView) {
            ((NetworkImageView) holder.iconView).setDefaultImageResId(R.drawable.default_icon);
            ((NetworkImageView) holder.iconView).setErrorImageResId(R.drawable.default_icon);
            ((NetworkImageView) holder.iconView)
                    .setImageUrl(item.getImg_guess(), MyVolley.getImageLoader());
        }
        else {
            MyVolley.getImageLoader().get(item.getImg_guess(), new ImageViewLoadListener(
                            item.getImg_guess(), holder.iconView,
                            R.drawable.little_banner, R.drawable.little_banner, true), 227, 99, null);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The tag is the position set in getView, so it matches the item currently bound to the
        // recycled row.
        int position = (Integer) v.getTag(R.id.id_position);
        GuessItem app = (GuessItem) getItem(position);
        Intent intent = new Intent(context, GameDetailActivity.class);
        // The "from" extra encodes the position and the source; for position 3 it reads
        // "pos:3,guess," followed by RecommendNames.simpleName.
        intent.putExtra("from", "pos:" + position + ",guess," + RecommendNames.simpleName);

        intent.putExtra("package_name", app.getPackage_name());
        intent.putExtra("docid", app.getDocid());
        context.startActivity(intent);
        AppHelper.applyForwardTransition(context);
        Navigator.getInstance().setAction("guess");
    }
}
