/*
 * Handles the detail request for the raiders drawer. On error it hides the switcher and shows the
 * error overlay. On success it picks one content source in order: an edit URL, then a list of
 * entries, then a search URL. The web page shows on switcher child 1 and the list on child 0. A
 * response that matches none of them leaves the switcher visible with no new content loaded.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evrovan.gamecenter.adapter.RaiderAdapter;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.request.DetailConnector;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

class RaidersLoadCallback extends DetailConnector {
	final DrawerRaidersView owner;

	RaidersLoadCallback(DrawerRaidersView owner, Context context,
			String packageName, String docId) {
		super(context, packageName, docId);
		this.owner=owner;
	}

	@Override
	public void notifyError(int errCode, String errMsg) {
		// The base class handles the error first, then the overlays change.
		super.notifyError(errCode, errMsg);
		owner.viewSwitcher.setVisibility(View.GONE);
		owner.emptyView.setVisibility(View.VISIBLE);
		owner.loadingView.setVisibility(View.GONE);
		owner.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			// Created with new, so the null check that follows always passes.
			owner.appInfoDetail = new AppInfoDetailBean(response);
			if (owner.appInfoDetail != null) {
				owner.viewSwitcher.setVisibility(View.VISIBLE);
				owner.emptyView.setVisibility(View.GONE);
				owner.loadingView.setVisibility(View.GONE);
				owner.errorView.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(owner.appInfoDetail
						.getEditUrl())) {
					try {
						// URLs arrive encoded; for example "a%2Fb" decodes to "a/b" before
						// loading.
						owner.url = URLDecoder.decode(
								owner.appInfoDetail
										.getEditUrl(), "utf-8");
						owner.webView.loadUrl(owner.url);
						owner.webProgress
								.setVisibility(View.VISIBLE);
						owner.refreshButton
								.setVisibility(View.VISIBLE);
						if (owner.viewSwitcher
								.getDisplayedChild() == 0) {
							owner.viewSwitcher.showNext();
							owner.refreshButton
									.setVisibility(View.VISIBLE);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (owner.appInfoDetail
						.getBdlist() != null
						&& owner.appInfoDetail
								.getBdlist().size() > 0) {
					// Child 1 is the web page, so the list branch steps back to child 0 and hides
					// refresh, which the other branches show alongside the page.
					if (owner.viewSwitcher
							.getDisplayedChild() == 1) {
						owner.viewSwitcher.showPrevious();
					}
					owner.refreshButton
							.setVisibility(View.GONE);
					owner.raidersList
							.setAdapter(new RaiderAdapter(
									owner.getContext(),
									owner.appInfoDetail
											.getBdlist()));
					owner.raidersList
							.setOnItemClickListener(new RaidersItemClickListener2(
									owner));
				} else if (!TextUtils
						.isEmpty(owner.appInfoDetail
								.getSearchUrl())) {
					try {
						if (owner.viewSwitcher
								.getDisplayedChild() == 0) {
							owner.viewSwitcher
									.showNext();
						}
						owner.url = URLDecoder
								.decode(owner.appInfoDetail
										.getSearchUrl(),
										"utf-8");
						owner.webView
								.loadUrl(owner.url);
						owner.webProgress
								.setVisibility(View.VISIBLE);
						owner.refreshButton
								.setVisibility(View.VISIBLE);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
