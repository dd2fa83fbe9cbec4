/*
 * Shows a paged list of recommended games whose rows expand to reveal up to three related games.
 * The adapter ends up nested as GuessListAdapter inside ExpandAdapterWrapper, inside
 * ActionAdapterWrapper, inside HeaderViewListAdapter, and getAdapter unwraps that chain. initData
 * requests the next page of 20 through GuessLaunchConnector, sending the installed game packages.
 * The footer click calls initData again to load more. Tapping a related game opens its detail page
 * and reports a click.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GuessListAdapter;
import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.bean.GuessList.GuessItem;
import com.evrovan.gamecenter.bean.RecommendInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.request.GuessLaunchConnector;
import com.evrovan.gamecenter.slideexpandablelistview.ActionAdapterWrapper;
import com.evrovan.gamecenter.slideexpandablelistview.ActionSlideExpandableListView;
import com.evrovan.gamecenter.slideexpandablelistview.ExpandAdapterWrapper;
import com.evrovan.gamecenter.slideexpandablelistview.FooterClickListener;
import com.evrovan.gamecenter.slideexpandablelistview.ItemActionListener;
import com.evrovan.gamecenter.stats.GuessListNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.GuideController;

/**
 * 猜你喜欢列表
 * 
 */
public class GuessListActivity extends BaseActivity implements ItemActionListener, FooterClickListener {
	ActionSlideExpandableListView listView;
	/**
	 * Counts pages requested. It starts at 0 and is incremented before each request, so the first
	 * request asks for page 1.
	 */
	int page = 0;// 分页控制

	GuessList guessList;

	@Override
	public String getCacheKey() {
		return GuessListActivity.class.getSimpleName();
	}

	@Override
	public void initViews() {
		setTitle(R.string.recommend_guess);

		setContentView(R.layout.activity_guess_list);
		listView = (ActionSlideExpandableListView) findViewById(R.id.listview);
		// Registers the three related-game layouts as action views; onItemAction maps them to
		// child indexes 0, 1 and 2.
		listView.setItemActionListener(this, R.id.layout_guess1,
				R.id.layout_guess2, R.id.layout_guess3);

		GuessListAdapter adapter = new GuessListAdapter(this, listView,
				GuessListActivity.class.getSimpleName());

		listView.setAdapter(adapter, 1);
		listView.setExpandListener(adapter);

		listView.setLoadingListener(this);

		setViewState(0);
	}

	@Override
	public void initData() {
		// If the stored result has an empty game list, no request is made and the footer is set to
		// state 1. While guessList is null, a page is always requested.
		if ((guessList != null) && (guessList.getApklist().size() == 0)) {
			listView.setFooterState(1);
		} else {
			GuessLaunchConnector guessLaunchConnector = new GuessLaunchConnector(
					this,
					GameDatabaseManager.getInstance(this)
							.getInstalledGamePackages());
			guessLaunchConnector.setPageSize(20);
			// Incremented before execute, so the second call asks for page 2.
			page++;
			guessLaunchConnector.setPageNo(page);
			guessLaunchConnector.setCallback(new GuessListCallback2(this));
			guessLaunchConnector.execute();
		}
	}

	/**
	 * 打开相关的游戏，进行统计
	 */
	private void openRelatedGame(int groupPosition, int childPosition) {
		// groupPosition selects the row and childPosition the related item, so the row needs at
		// least childPosition + 1 related items.
		GuessList.GuessItem guessItem = (GuessItem) getAdapter().getItemAt(groupPosition);
		RecommendInfo relatedApp = guessItem.getRelativeItems().get(childPosition);

		Intent intent = new Intent(this, GameDetailActivity.class);
		intent.putExtra("from", GuessListNames.simpleName);
		intent.putExtra("package_name", relatedApp.pkgname);
		intent.putExtra("docid", relatedApp.docid);
		startActivity(intent);
		AppHelper.applyForwardTransition(GuessListActivity.this);
		StatsReporter.reportClick(GuessListNames.simpleName,
				"relate_game", "", "");
	}

	final GuessListAdapter getAdapter(){
		// Each cast matches one layer the list view added around the adapter. A change in that
		// wrapping order would make these casts throw ClassCastException.
		HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter)listView.getAdapter();  
		ActionAdapterWrapper actionAdapterWrapper = (ActionAdapterWrapper)headerViewListAdapter.getWrappedAdapter();  
	    ExpandAdapterWrapper expandAdapterWrapper = actionAdapterWrapper.getWrappedAdapter();  
	    return (GuessListAdapter)expandAdapterWrapper.getWrappedAdapter();
	}
	
	@Override
	public void onItemAction(View slideItem, View actionView, int action) {
		// The action argument carries the row position here, and the view id chooses which related
		// game in that row to open.
		switch (actionView.getId()) {
		case R.id.layout_guess1:
			openRelatedGame(action, 0);
			break;
		case R.id.layout_guess2:
			openRelatedGame(action, 1);
			break;
		case R.id.layout_guess3:
			openRelatedGame(action, 2);
			break;
		}
	}

	@Override
	public void onFooterClick() {
		initData();
	}

	@Override
	protected void onDestroy() {
		if(getAdapter()!=null) {
			// Adapter listeners are unregistered before super.onDestroy runs.
			getAdapter().unregisterListeners();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {//响应返回按钮
			if(ev.getAction() == KeyEvent.ACTION_DOWN) {		
				// When dispatchAndClear returns false, back-key down returns false without calling
				// super, so it gets no default handling.
				if(!GuideController.getInstance().dispatchAndClear()) {
					return false;
				}
			}
		}
		return super.dispatchKeyEvent(ev);
	}
}
