/*
 * Turns the game detail reply into the float view's guide content, trying three outcomes in order.
 * An edit URL, when present, is URL-decoded and loaded in the web view. Otherwise a non-empty
 * guide list fills the list view, and failing that a search URL is decoded and loaded. The web
 * outcomes mark the view as showing a search result and move the switcher to its web child, while
 * the list outcome moves it back to child 0. A reply with none of the three only makes the
 * switcher visible, and a failed request shows the error view.
 */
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

class RaidersResponseCallback extends DetailConnector{
	
	final GCFloatView view;
	
	RaidersResponseCallback(GCFloatView view, Context ctx, String rootKey, String gameID){
		super(ctx, rootKey, gameID);
		this.view = view;
	}
	
	@Override
	public void notifyError(int statCode, String statInfo) {
    	super.notifyError(statCode, statInfo);
    	view.emptyLoadingView.setVisibility(View.VISIBLE);
		view.emptyRootView.setVisibility(View.GONE);
		view.loadErrorView.setVisibility(View.VISIBLE);
    }
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
    	if(jsonObject != null) {
    		view.appInfoDetail = new AppInfoDetailBean(jsonObject);
    		if(view.appInfoDetail != null) {
    			
    			view.viewSwitcher.setVisibility(View.VISIBLE);
    			if (!TextUtils.isEmpty(view.appInfoDetail.getEditUrl())) {
    				try {
						// UTF-8 is a charset every Java platform must support, so this catch only
						// satisfies the checked exception.
						String url = URLDecoder.decode(view.appInfoDetail.getEditUrl(), "utf-8");
						view.isSearchResult = true;
						Logger.logVerbose("back", "requestRaiders set isSearchResult = true");
						view.webView.loadUrl(url);
						view.webProgressView.setVisibility(View.VISIBLE);
						view.emptyLoadingView.setVisibility(View.GONE);
						view.emptyRootView.setVisibility(View.GONE);
						view.loadErrorView.setVisibility(View.GONE);
						view.viewSwitcher.setVisibility(View.VISIBLE);
						view.backButton.setVisibility(View.VISIBLE);
						// The switcher wraps around, so calling showNext on child 1 would bring
						// back child 0; hence the check.
						if (view.viewSwitcher.getDisplayedChild() == 0) {
							view.viewSwitcher.showNext();// 显示攻略页
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
    			} else {
    				// For example, an empty edit URL with three guide entries shows the list; with
    				// no entries, the search URL decides.
    				if (view.appInfoDetail.getBdlist() != null && view.appInfoDetail.getBdlist().size() > 0) {
    					if (view.viewSwitcher.getDisplayedChild() == 1) {
						   view.viewSwitcher.showPrevious();
    					}
    		    		view.listView.setAdapter(new FloatRaiderAdapter(view.getContext(), view.appInfoDetail.getBdlist()));
    		    		view.listView.setOnItemClickListener(new RaidersItemClickListener(view));
    			        view.viewSwitcher.setVisibility(View.VISIBLE);
    			        view.emptyLoadingView.setVisibility(View.GONE);
    	    			view.emptyRootView.setVisibility(View.GONE);
    	    			view.loadErrorView.setVisibility(View.GONE);
    	    		} else if (!TextUtils.isEmpty(view.appInfoDetail.getSearchUrl())) {
    	    			view.isSearchResult = true;
    	    			Logger.logVerbose("back", "requestRaiders getSearchUrl set isSearchResult = true");
    	    			try {
    	    					// Here the switch happens before decoding, so the web child is
    	    					// shown even if decoding throws.
    	    					if (view.viewSwitcher.getDisplayedChild() == 0) {
    	    						view.viewSwitcher.showNext();// 显示攻略页
    	    					}
	    					String url = URLDecoder.decode(view.appInfoDetail.getSearchUrl(), "utf-8");
	    					view.webView.loadUrl(url);
	    					view.webProgressView.setVisibility(View.VISIBLE);
	    					view.emptyLoadingView.setVisibility(View.GONE);
	    					view.emptyRootView.setVisibility(View.GONE);
	    					view.loadErrorView.setVisibility(View.GONE);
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
