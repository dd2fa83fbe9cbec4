/*
 * Shows a list of available app updates, one row per UpdateItem, each with the app icon, name,
 * version text, new size and a fixed status. Rows are built in bindView, which reuses a recycled
 * row's ItemViewHolder3 from its tag and resets every view it touches, since a recycled row still
 * holds the previous item's state. The add and remove methods change the backing list and call
 * notifyDataSetChanged so the ListView rebinds. Tapping a row hands its item to ItemClickListener,
 * which starts that download.
 */
package com.evrovan.gamecenter.download.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.download.fragment.UpdateItem;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.view.roundedImageView.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class DownloadUpdateAdapter extends BaseAdapter {

    /**
     * Also read directly by ItemClickListener when it starts a download.
     */
    Context context;
    /**
     * getItems returns this same list, so changes made through that reference do not call
     * notifyDataSetChanged.
     */
    private List<UpdateItem> items;

    public DownloadUpdateAdapter(Context context) {
        this.context = context;
        items = new ArrayList<UpdateItem>();
    }

    public View bindView(int pos, View convertView) {
        ItemViewHolder3 holder;
        // A non-null convertView was inflated by this method earlier, so its tag already holds the
        // holder and no view lookups are repeated.
        if (convertView != null) {
            holder = (ItemViewHolder3) convertView.getTag();
        } else {
            holder = new ItemViewHolder3(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.download_update_install_item_layout, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.download_layout_root);
            holder.iconView = (ImageView) convertView.findViewById(R.id.download_item_icon_iv);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_item_cover_progressbar);
            holder.titleView = (TextView) convertView.findViewById(R.id.download_item_title_tv);
            holder.firstDescView = (TextView) convertView.findViewById(R.id.download_item_description_first_tv);
            holder.secondDescView = (TextView) convertView.findViewById(R.id.download_item_description_second_tv);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.download_item_status_iv);
            holder.statusText = (TextView) convertView.findViewById(R.id.download_item_status_tv);
            holder.dividerView = convertView.findViewById(R.id.download_item_middle_divider);
            holder.rightLayout = convertView.findViewById(R.id.download_item_right_ll);
            convertView.setTag(holder);
        }

        holder.dividerView.setVisibility(View.INVISIBLE);
        holder.rootLayout.setBackgroundResource(R.drawable.listitem_update_bgstyle);
        holder.rootLayout.setPadding(0, 0, 0, 0);

        // Clears any background on the right area so a reused row shows none from its earlier
        // item.
        holder.rightLayout.setBackgroundDrawable(null);

        UpdateItem item = items.get(pos);
        // A RoundedImageView gets the app icon straight from BitmapUtils2 by package name; any
        // other ImageView is filled by DownloadHelper, which is passed R.drawable.default_icon.
        if (holder.iconView instanceof RoundedImageView) {
            Drawable icon = BitmapUtils2.getAppIcon(item.gameInfo.pkgName, context);
            ((RoundedImageView)holder.iconView).setImageDrawable(icon);
        } else {
            DownloadHelper.loadIconInto(context, holder.iconView, item.gameInfo.pkgName, R.drawable.default_icon);
        }
        holder.progressBar.setVisibility(View.GONE);
        holder.titleView.setText(item.gameInfo.appName);
        holder.firstDescView.setText(item.versionText);
        // Converts bytes to megabytes by dividing by 1048576; for example, 5242880 bytes gives
        // 5.0, which is passed to roundToDecimals with one decimal place.
        float sizeMbyte = (float) (item.versionSize / (1024 * 1024.0));
        holder.secondDescView.setVisibility(View.VISIBLE);
        // A zero or negative size shows the size-unavailable text instead of a number.
        if (sizeMbyte <= 0) {
            holder.secondDescView.setText("新版大小：暂无");
        } else {
            holder.secondDescView.setText("新版大小：" + DownloadHelper.roundToDecimals(sizeMbyte, 1) + "M");
        }
        // A new listener is attached on every bind, so a recycled row always starts the download
        // for the item it now shows.
        holder.rootLayout.setOnClickListener(new ItemClickListener(this, item));
        holder.statusIcon.setImageResource(DownloadHelper.getIconRes(64));
        holder.statusText.setText(DownloadHelper.getStatusTextRes(64));
        return convertView;
    }

    public List<UpdateItem> getItems() {
        return items;
    }

    public void addItem(UpdateItem item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored, so no refresh happens.
     */
    public void addItems(List<UpdateItem> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * List.remove drops only the first equal element; an item that is not present causes no
     * refresh.
     */
    public void removeItem(UpdateItem item) {
        if (item != null && items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The position serves as the id, so ids shift when items are inserted or removed.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view);
    }
}
