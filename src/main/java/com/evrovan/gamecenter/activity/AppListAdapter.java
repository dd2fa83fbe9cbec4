package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.ApkInfo;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.network.ApkDownloadService;

import java.util.ArrayList;

/**
 * Rows of RecommendAppActivity. An installed app shows the open icon and starts the app; any
 * other shows the download icon and hands the APK to ApkDownloadService. buttonState 1 marks an
 * APK whose download is running, until FINISH_DOWNLOAD arrives.
 */
class AppListAdapter extends BaseAdapter implements View.OnClickListener {
	final RecommendAppActivity activity;
	final ArrayList<ApkInfo> apks;
	private final LayoutInflater inflater;

	AppListAdapter(RecommendAppActivity activity, ArrayList<ApkInfo> apks) {
		this.activity = activity;
		this.apks = apks;
		inflater = LayoutInflater.from(activity);
	}

	boolean isInstalled(String packageName) {
		if (activity.installedPackages != null) {
			for (PackageInfo info : activity.installedPackages) {
				if (info.packageName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return apks.size();
	}

	@Override
	public Object getItem(int position) {
		return apks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_app, null);
		}
		ApkInfo apk = apks.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(apk.getName());
		((TextView) convertView.findViewById(R.id.tv_desc)).setText(apk.getDesc());
		((TextView) convertView.findViewById(R.id.tv_size)).setText(apk.getSize());
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		if (!TextUtils.isEmpty(apk.getIcon_url())) {
			MyVolley.getImageLoader().get(apk.getIcon_url(), new ImageViewLoadListener(apk.getIcon_url(), icon,
					R.drawable.default_icon, R.drawable.default_icon));
		} else {
			icon.setImageResource(R.drawable.default_icon);
		}
		ImageView action = (ImageView) convertView.findViewById(R.id.iv_action);
		TextView actionText = (TextView) convertView.findViewById(R.id.tv_action);
		if (isInstalled(apk.getPackage_name())) {
			action.setImageDrawable(activity.openIcon);
			actionText.setText(R.string.open);
		} else {
			action.setImageDrawable(activity.downloadIcon);
			actionText.setText(apk.getButtonState() == 1 ? R.string.downloading : R.string.download);
		}
		View button = convertView.findViewById(R.id.layout_action);
		button.setTag(apk);
		button.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ApkInfo apk = (ApkInfo) v.getTag();
		if (isInstalled(apk.getPackage_name())) {
			Intent launch = activity.getPackageManager().getLaunchIntentForPackage(apk.getPackage_name());
			if (launch != null) {
				activity.startActivity(launch);
			}
		} else if (apk.getButtonState() != 1 && !TextUtils.isEmpty(apk.getApk_url())) {
			apk.setButtonState(1);
			Intent intent = new Intent(activity, ApkDownloadService.class);
			intent.putExtra("updateUrl", apk.getApk_url());
			intent.putExtra("fileName", apk.getPackage_name() + ".apk");
			activity.startService(intent);
			notifyDataSetChanged();
		}
	}
}
