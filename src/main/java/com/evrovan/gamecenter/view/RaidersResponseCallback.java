package com.evrovan.gamecenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.adapter.FloatRaiderAdapter;
import com.evrovan.gamecenter.request.DetailConnector;
import com.evrovan.gamecenter.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Fills the float view's raiders page from a detail response. A non-empty edit URL wins, then the
 * list, then the search URL.
 */
class RaidersResponseCallback extends DetailConnector{
	
	final GCFloatView view;
	
	RaidersResponseCallback(GCFloatView view, Context ctx, String rootKey, String gameID){
		super(ctx, rootKey, gameID);
		this.view = view;
	}
	
	@Override
	public void onFailure(int statCode, String statInfo) {
    	super.onFailure(statCode, statInfo);
    	view.loadingView.setVisibility(View.VISIBLE);
		view.emptyView.setVisibility(View.GONE);
		view.errorView.setVisibility(View.VISIBLE);
    }
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
    	if(jsonObject != null) {
    		view.detailBean = new AppInfoDetailBean(jsonObject);
    		if(view.detailBean != null) {
    			
    			view.flipper.setVisibility(View.VISIBLE);
    			if (!TextUtils.isEmpty(view.detailBean.getEditUrl())) {
    				try {
						// The URL arrives percent-encoded and is decoded before loading. If
						// decoding throws, none of the view changes below are made.
						String url = URLDecoder.decode(view.detailBean.getEditUrl(), "utf-8");
						view.isSearchResult = true;
						Logger.logVerbose("back", "requestRaiders set isSearchResult = true");
						view.webView.loadUrl(url);
						view.webContainer.setVisibility(View.VISIBLE);
						view.loadingView.setVisibility(View.GONE);
						view.emptyView.setVisibility(View.GONE);
						view.errorView.setVisibility(View.GONE);
						view.flipper.setVisibility(View.VISIBLE);
						view.backButton.setVisibility(View.VISIBLE);
						// Child 0 holds the list and child 1 the web page. The flipper only
						// advances from child 0, because showNext from child 1 would wrap back to
						// the list.
						if (view.flipper.getDisplayedChild() == 0) {
							view.flipper.showNext();// 显示攻略页
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
    			} else {
    				// With no edit URL, a non-empty list is shown on child 0, stepping back first
    				// if the web page is showing.
    				if (view.detailBean.getBdlist() != null && view.detailBean.getBdlist().size() > 0) {
    					if (view.flipper.getDisplayedChild() == 1) {
						   view.flipper.showPrevious();
    					}
    		    		view.listView.setAdapter(new FloatRaiderAdapter(view.getContext(), view.detailBean.getBdlist()));
    		    		view.listView.setOnItemClickListener(new RaidersItemClickListener(view));
    			        view.flipper.setVisibility(View.VISIBLE);
    			        view.loadingView.setVisibility(View.GONE);
    	    			view.emptyView.setVisibility(View.GONE);
    	    			view.errorView.setVisibility(View.GONE);
    	    		} else if (!TextUtils.isEmpty(view.detailBean.getSearchUrl())) {
    	    			view.isSearchResult = true;
    	    			Logger.logVerbose("back", "requestRaiders getSearchUrl set isSearchResult = true");
    	    			try {
    	    					if (view.flipper.getDisplayedChild() == 0) {
    	    						view.flipper.showNext();// 显示攻略页
    	    					}
	    					String url = URLDecoder.decode(view.detailBean.getSearchUrl(), "utf-8");
	    					view.webView.loadUrl(url);
	    					view.webContainer.setVisibility(View.VISIBLE);
	    					view.loadingView.setVisibility(View.GONE);
	    					view.emptyView.setVisibility(View.GONE);
	    					view.errorView.setVisibility(View.GONE);
	    					view.backButton.setVisibility(View.VISIBLE);
    					} catch (UnsupportedEncodingException e) {
    						e.printStackTrace();
    					}
    	    		}
    			}
    		}
    	}
    }
}
