/*
 * Inflates one list page layout and keeps handles to its empty, loading and error overlays and a
 * reload button. A caller takes the root from getContentView and then switches overlay states with
 * showLoading, showError or hideAll. Every view is looked up once, in the constructor.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evrovan.gamecenter.R;

public class AppListLayout {
	private Context context;
	private View contentView;
	private View emptyView;
	private View loadingView;
	private View errorView;

	public AppListLayout(Context context) {
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the caller must attach the returned root itself.
		contentView = inflater.inflate(R.layout.fragment_applist, null);

		emptyView = contentView.findViewById(R.id.empty_root);
		loadingView = contentView.findViewById(R.id.empty_loading);
		errorView = contentView.findViewById(R.id.load_error);
		reloadButton = (Button) contentView
				.findViewById(R.id.button_reloading);
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * Only usable after construction, since reloadButton is assigned in initViews.
	 */
	public void setRetryListener(View.OnClickListener listener) {
		reloadButton.setOnClickListener(listener);
	}

	public void showLoading() {
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	public void hideAll() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	public void showError() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
	}

	private Button reloadButton;
}
