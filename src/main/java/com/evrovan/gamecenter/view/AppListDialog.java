package com.evrovan.gamecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.RecommendAppAdapter;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.DownloadManager2;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Launch recommendation: a grid of apps whose not-installed entries are pre-selected; the
 * download button starts a download for every selected app, the close button only dismisses.
 */
public class AppListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** Sizes in MB with one decimal, e.g. 2048 KB gives "2.0". */
	public static DecimalFormat sizeFormat = new DecimalFormat("0.0");

	private final RecommendAppAdapter adapter;

	public AppListDialog(Context context, List<AppInfo> apps) {
		super(context, R.style.myDialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_app_list);
		adapter = new RecommendAppAdapter(apps, context, this);
		GridView grid = (GridView) findViewById(R.id.app_list_gv);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		findViewById(R.id.app_list_download_btn).setOnClickListener(this);
		findViewById(R.id.app_list_close).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.toggleSelection(position, (CheckBox) view.findViewById(R.id.startpage_recommend_selected_icon));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_list_download_btn) {
			Context ctx = getContext();
			for (AppInfo app : adapter.getSelectedApps()) {
				DownloadHelper.startDownloadFromFields(ctx, DownloadManager2.getInstance(ctx).getDownloadManager(),
						app.getDownload_url1(), app.getName(), app.getPackage_name(), app.getDocid(),
						app.getIcon_url(), AppListDialog.class.getSimpleName(), false, null);
			}
		}
		dismiss();
	}
}
