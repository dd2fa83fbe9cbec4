/*
 * A button that shows and drives the download of one app. bind creates a fresh DownloadController
 * for the given app details, registers this button as its status listener and makes the controller
 * the click handler. The controller reports back through setStatusUI, which enables or disables
 * the button and sets its text. Detaching from the window unregisters the current controller.
 */
package com.evrovan.gamecenter.download.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.evrovan.gamecenter.activity.BroadcastWebActivity;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.download.interfaces.DownloadHelper;
import com.evrovan.gamecenter.download.interfaces.ResourceNotFoundException;
import com.evrovan.gamecenter.view.downloadview.DownloadController;
import com.evrovan.gamecenter.view.downloadview.DownloadStatusListener;

public class SimpleDownloadButton extends Button implements DownloadStatusListener {

	public SimpleDownloadButton(Context context) {
		super(context);
	}

	public SimpleDownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDownloadButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 缓存绑定的下载管理器 */
	private DownloadController controller;

	public void bind(AppInfoDetailBean resource) {
		if (controller != null) {
			// Unregister the previous controller, so after a rebind only the new controller stays
			// registered.
			controller.unregister();
		}
		// 初始化下载管理器
		controller = new DownloadController();
		// 绑定下载资源
		controller.bind(getContext(), resource.getPackage_name(),
				resource.getVersioncode(), resource.getDownload_url1(),
				resource.getDocid(), resource.getIcon_url(),
				resource.getName(), BroadcastWebActivity.class
						.getSimpleName(), resource.getPackage_name());
		// 注册状态监听器
		controller.setStatusListener(this);
		// 设置点击监听器
		setOnClickListener(controller);
	}

	@Override
	protected void onDetachedFromWindow() {
		// 注销下载管理器
		if (controller != null) {
			controller.unregister();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void setStatusUI(int status, long downloadedBytes, long totalBytes) {
		// 根据状态设置是否可点击
		boolean enabled = DownloadHelper.isNotPending(status);
		// The button is disabled while the status counts as pending, so clicks cannot reach the
		// controller then.
		setEnabled(enabled);
		// 更新状态文字
		try {
			setText(DownloadHelper.requireStatusTextRes(status));
		} catch (ResourceNotFoundException e) {
			// If no text resource matches the status, the trace is printed and the previous text
			// stays.
			e.printStackTrace();
		}
	}
}
