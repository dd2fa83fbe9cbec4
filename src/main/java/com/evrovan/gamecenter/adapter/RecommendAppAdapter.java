/*
 * Lists recommended apps with checkboxes, for use inside an AppListDialog. Apps that are not
 * installed come first and start selected and enabled. Installed apps follow, unselected and
 * disabled. Install state is queried from DownloadManager2 on every check instead of being cached.
 * getSelectedApps and toggleSelection therefore reflect the current status, while the disabled
 * flags keep the state from construction. Selection changes only through toggleSelection; the
 * checkbox listener attached in getView does nothing.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.view.AppListDialog;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppAdapter extends BaseAdapter {

    private List<AppInfo> apps;
    private Context context;
    private boolean[] selected;
    private boolean[] disabled;
    private AppListDialog host;

    public RecommendAppAdapter(List<AppInfo> value, Context context, AppListDialog host) {
        this.context = context;
        this.host = host;

        apps = new ArrayList<AppInfo>();
        // Both flag arrays have one slot per input app. They are indexed by apps.size() as entries
        // are appended, so index i in the arrays always describes apps.get(i).
        selected = new boolean[value.size()];
        disabled = new boolean[value.size()];
        for (int i = 0; i < selected.length; i++) {
            if (!isInstalled(value.get(i))) {
                selected[apps.size()] = true;
                disabled[apps.size()] = false;
                apps.add(value.get(i));
            }
        }

        // Input [A installed, B, C] ends up as apps [B, C, A], selected [true, true, false],
        // disabled [false, false, true].
        for (int i = 0; i < selected.length; i++) {
            if (isInstalled(value.get(i))) {
                selected[apps.size()] = false;
                disabled[apps.size()] = true;
                apps.add(value.get(i));
            }
        }
    }

    // status 128 means the app is installed
    private boolean isInstalled(AppInfo info) {
        return DownloadManager2.getInstance(context).getTask(info.getPackage_name(), info.getVersioncode(),
                context).getDownloadStatus() == 128;
    }

    public List<AppInfo> getSelectedApps() {
        List<AppInfo> selectedApps = new ArrayList<AppInfo>();
        for (int i = 0; i < selected.length; i++) {
            // Install status is checked again here, so an app installed after the dialog opened is
            // left out even if it is still flagged as selected.
            if (selected[i] && !isInstalled(apps.get(i))) {
                selectedApps.add(apps.get(i));
            }
        }
        return selectedApps;
    }

    public void toggleSelection(int position, CheckBox chk) {
        if (position < 0 || position > selected.length) {
            return;
        }

        // The flip is undone when the app is installed, so an installed app can never become
        // selected. The checkbox is then set to match the stored flag.
        selected[position] = !selected[position];
        if (isInstalled(apps.get(position))) {
            selected[position] = false;
        }

        chk.setChecked(selected[position]);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecommendViewHolder holder;
        AppInfo app = apps.get(position);
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_statpage_recommend_gamedetail,
                    null);
            holder = new RecommendViewHolder(this);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.startpage_recommend_game_icon);
            holder.downCountView = (TextView) convertView
                    .findViewById(R.id.startpage_recommend_game_downcount);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.startpage_recommend_game_title);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.startpage_recommend_selected_icon);

            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        String icon_url = app.getIcon_url();
        if (icon_url != null) {
            // The icon is requested at 80x80 only when a URL exists. Otherwise the recycled view
            // keeps whatever image it last showed.
            holder.iconView.setTag(R.id.id_icon_url, icon_url);
            MyVolley.getImageLoader().get(
                    icon_url,
                    new ImageViewLoadListener(icon_url, holder.iconView,
                            R.drawable.default_icon, R.drawable.default_icon),
                    80, 80, null);
        }

        String name = app.getName();
        if (name == null) {
            name = "";
        }
        String showName = name;
        // Names longer than 5 characters are cut to 5 and given an ellipsis; "AngryBirds" is shown
        // as "Angry...".
        if (name.length() > 5) {
            showName = name.substring(0, 5);
            showName = showName + "...";
        }

        holder.titleView.setText(showName);
        // A new listener is attached on every bind. Its callback is empty, so the setChecked call
        // below does not change the selected array.
        holder.checkBox.setOnCheckedChangeListener(new RecommendCheckListener(this));
        // Installed rows show the "installed" label instead of a size and get a disabled checkbox.
        if (isInstalled(app)) {
            holder.checkBox.setEnabled(false);
            holder.downCountView.setText(R.string.download_manage_installed);
        } else {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(selected[position]);
            String size = app.getKsize();
            // The size is in kilobytes and must be an integer string, or parseInt throws. A null
            // size counts as 0. "5120" becomes 5.0 MB and is formatted with
            // AppListDialog.sizeFormat.
            String kb = size == null ? "0" : size;
            int kbValue = Integer.parseInt(kb);
            double mbValue = kbValue / 1024.0;
            String smbStringValue = AppListDialog.sizeFormat.format(mbValue);
            String smb = smbStringValue + "MB";
            holder.downCountView.setText(smb);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Row enablement uses the flags from construction, not the live install status.
        if (disabled[position]) {
            return false;
        }
        return true;
    }

}
