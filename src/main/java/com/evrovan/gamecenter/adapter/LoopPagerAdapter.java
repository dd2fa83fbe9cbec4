/*
 * Drives an endlessly scrolling ViewFlow carousel of LoopItem entries: games, subjects and lottery
 * entries. getCount reports Integer.MAX_VALUE, and every position is folded into the real list
 * with position modulo items.size(). items must therefore be non-empty, since a modulo by zero
 * throws ArithmeticException. getView binds the image and the action button, and bindItemView sets
 * the button's text, colour and enabled state. onClick sends a tap to the download action, the
 * subject list or the lottery screen, depending on the item type.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.toolbox.NetworkImageView;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.LotteryActivity;
import com.evrovan.gamecenter.activity.SubjectApplistActivity;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.bean.LoopItem;
import com.evrovan.gamecenter.download.adapter.DownloadBaseAdapter;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadInfo;
import com.evrovan.gamecenter.download.interfaces.ResourceNotFoundException;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.view.ViewFlow;

public class LoopPagerAdapter extends DownloadBaseAdapter<LoopItem> implements View.OnClickListener,
        ItemCountProvider {
    private ViewFlow flowView;

    private LayoutInflater inflater;

    private Context context;

    public LoopPagerAdapter(Context context, String tag, ViewFlow flow, String fromtag) {
        super(context, fromtag);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.flowView = flow;
    }

    @Override
    public int getChildViewCount() {
        // The child count and child lookups come from the flow view, not from items, so they
        // describe the views currently attached.
        return this.flowView.getChildCount();
    }

    public LoopItem getLoopItem(int i) {
        // With 5 items, virtual position 12 maps to item 2.
        return items.get(i % items.size());
    }

    @Override
    public void bindItemView(Object holder, LoopItem appInfo) {
        LoopViewHolder holder2 = (LoopViewHolder) holder;
        // Game buttons mirror download status: the status text, its colour, and disabled while the
        // status is pending. If no text resource matches the status, the exception is only printed
        // and the button keeps its previous text.
        if(appInfo.getType() == LoopItem.TYPE_GAME) {
            try {
                holder2.button.setText(DownloadHelper.requireStatusTextRes(appInfo
                        .getDownloadStatus()));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            holder2.button.setTextColor(DownloadHelper.getStatusColor(appInfo.getDownloadStatus()));
            holder2.button.setEnabled(DownloadHelper.isNotPending(appInfo.getDownloadStatus()));
        } else {
            // Non-game entries always get an enabled white button labelled "打开".
            holder2.button.setTextColor(this.context.getResources().getColor(R.color.white));
            holder2.button.setEnabled(true);

            holder2.button.setText("打开");
        }

    }

    @Override
    public DownloadInfo getItemAt(int position) {
        return getLoopItem(position);
    }

    @Override
    public int getItemCount() {
        // getItemCount gives the real number of items, while getCount gives the virtual carousel
        // length.
        return items.size();
    }

    @Override
    public View getChildViewAt(int position) {
        return flowView.getChildAt(position);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        return getLoopItem(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids repeat every items.size() positions, so all copies of an item share one id.
        return i % items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoopViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_recommond_inturn, null);
            holder = new LoopViewHolder(this);
            holder.iconView = (NetworkImageView) convertView.findViewById(R.id.imgView);
            holder.button = (Button) convertView.findViewById(R.id.btn_download);
            convertView.setTag(holder);
        } else {
            holder = (LoopViewHolder) convertView.getTag();
        }
        LoopItem info = items.get(position % items.size());

        String url = null;
        holder.iconView.setTag(info);
        // Games and lottery entries use the rolling image and subjects use the icon. Any other
        // type leaves the URL null.
        if(info.getType() == LoopItem.TYPE_GAME || info.getType() == LoopItem.TYPE_LOTTERY) {
            url = info.getImg_roll();
        } else if (info.getType() == LoopItem.TYPE_SUBJECT) {
            url = info.getIcon_url();
        }

        holder.iconView.setDefaultImageResId(R.drawable.default_icon);
        holder.iconView.setErrorImageResId(R.drawable.default_icon);
        holder.iconView.setImageUrl(url, MyVolley.getImageLoader());
        convertView.setTag(R.id.id_appinfo, info);
        holder.button.setTag(info);
        // The button keeps the item as its default tag and the raw virtual position under
        // id_position. onClick reads both. The position is not reduced, and getItemAt folds it
        // again when onItemAction uses it.
        holder.button.setTag(R.id.id_position, position);
        holder.button.setOnClickListener(this);

        // Each bound row replaces the flow view's click view with its own button, so the most
        // recently bound button is the one registered.
        flowView.setClickView(holder.button);
        bindItemView(holder, info);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        LoopItem appInfo = (LoopItem) v.getTag();
        int pos = (Integer) v.getTag(R.id.id_position);
        if(appInfo.getType() == LoopItem.TYPE_GAME) {
            onItemAction(pos);
        } else if (appInfo.getType() == LoopItem.TYPE_SUBJECT) {
            // For a subject, the position goes into the from-tag; for position 4 it becomes
            // ",pos:4,lunbo,". The subject is passed under GameSubject's canonical class name.
            GameSubject subject = LoopItem.toGameSubject(appInfo);
            Intent intent = new Intent(context, SubjectApplistActivity.class);
            subject.setFromTag(",pos:" + pos + ",lunbo,");
            intent.putExtra(GameSubject.class.getCanonicalName(), subject);
            context.startActivity(intent);
            AppHelper.applyForwardTransition(context);
        } else if (appInfo.getType() == LoopItem.TYPE_LOTTERY) {
            Intent intent = new Intent();
            intent.setClass(context, LotteryActivity.class);
            // For a lottery entry, only the prize category is forwarded to LotteryActivity.
            intent.putExtra("category", appInfo.getPrize_category());
            context.startActivity(intent);
            AppHelper.applyForwardTransition(context);
        }
    }
}
