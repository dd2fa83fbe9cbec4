/*
 * Header for the recommend list. It inflates header_recommendlist once, wires the entry views to
 * one shared RecommendEntryClickListener, and hides the web game section when SwitchConfig
 * disables it. Callers fill sections afterwards: setLoopList starts an auto-rotating ViewFlow
 * carousel with its indicator, setGuessList and setWebGameList bind the two grids, and
 * requestAdData starts a GuessChangeConnector whose result goes to GuessListCallback.
 * Package-visible fields are left open to helper classes in this package that receive the header.
 */
package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GuessListAdapter2;
import com.evrovan.gamecenter.adapter.LoopPagerAdapter;
import com.evrovan.gamecenter.adapter.WebGameAdapter;
import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.bean.LoopList;
import com.evrovan.gamecenter.bean.WebGameInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.fragment.RecommendFragment;
import com.evrovan.gamecenter.request.GuessChangeConnector;
import com.evrovan.gamecenter.stats.RecommendNames;
import com.evrovan.gamecenter.util.SwitchConfig;

import java.util.ArrayList;
import java.util.List;

public class RecommendListHeader extends FrameLayout {
	private ViewFlow viewFlow;

	RecommendGridView guessGrid;
	
	/**
	 * Stored by setLoopList.
	 */
	ActionCallback2 headerListener;

	private View webGameTitle;
	private RecommendGridView webGameGrid;
	private View moreWebGameLayout;
	private RecommendEntryClickListener clickListener;

	LinearLayout headerLayout;
	
	private View giftPackEntry;
	/**
	 * A flag that other code sets and reads through the accessors. This class does not act on it.
	 */
	private boolean clickToGiftList;
	
	public RecommendListHeader(Context context) {
		super(context);
		initView(context);
	}

	public RecommendListHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecommendListHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// The listener is created first because the entry views below register it, and it receives
		// this header.
		clickListener = new RecommendEntryClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the root's own layout params are dropped; the params are
		// supplied explicitly at addView.
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.header_recommendlist, null);
		viewFlow = (ViewFlow) headerLayout.findViewById(R.id.viewflow_recommond);
		guessGrid = (RecommendGridView) headerLayout.findViewById(R.id.recommend_guess_gv);
		giftPackEntry = headerLayout.findViewById(R.id.entry_giftpack);
		giftPackEntry.setOnClickListener(clickListener);
		moreWebGameLayout = headerLayout.findViewById(R.id.ll_more_webgame);
		moreWebGameLayout.setOnClickListener(clickListener);
		
		webGameTitle = headerLayout.findViewById(R.id.title_webgame);
		webGameGrid = (RecommendGridView) headerLayout.findViewById(R.id.rgv_webgame);
		
	
		WindowManager wm = (WindowManager) context
		.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		headerLayout.findViewById(R.id.entry_highscore_game).setOnClickListener(clickListener);
		
		headerLayout.findViewById(R.id.entry_necessarygame).setOnClickListener(clickListener);
		// The award image follows a switch read once at construction.
		headerLayout.findViewById(R.id.iv_award).setVisibility(SwitchConfig.getInstance().isNationalDayEnabled() ? View.VISIBLE : View.GONE);
		headerLayout.findViewById(R.id.more_layout).setOnClickListener(clickListener);
		
		LayoutParams param = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Applied once at construction. It can only hide the section, and nothing here shows it
		// again.
		updateWebGameVisibility();
		addView(headerLayout, param);
	}
	
	private void updateWebGameVisibility() {
		if(!SwitchConfig.getInstance().isWebGameEnabled()) {
			webGameTitle.setVisibility(View.GONE);
			webGameGrid.setVisibility(View.GONE);
			moreWebGameLayout.setVisibility(View.GONE);
		} 
		
	}

	/**
	 * Sends the installed game packages from GameDatabaseManager with the request. more_layout
	 * then stops accepting taps until something else makes it clickable again.
	 */
	final void requestAdData(){
		GuessChangeConnector conn = new GuessChangeConnector(getContext(), GameDatabaseManager.getInstance(getContext()).getInstalledGamePackages());
		conn.setCallback(new GuessListCallback(this));
		conn.execute();
		headerLayout.findViewById(R.id.more_layout).setClickable(false);
	}

	public void setGuessList(GuessList guessList) {
		// The change button is wired only once a guess list arrives, so it does nothing before the
		// first data.
		headerLayout.findViewById(R.id.recommend_guess_change_layout).setOnClickListener(clickListener);
		// Each call builds a new adapter that replaces the grid's previous one.
		GuessListAdapter2 adapter = new GuessListAdapter2(getContext(),RecommendFragment.TAG);
		List<String> list = new ArrayList<String>();
		for(int i = 0; i < 6; i++){
			list.add("" + i);
		}
		adapter.setGuessList(guessList);
		guessGrid.setAdapter(adapter);
	}

	/**
	 * loopList must be non-null, because its apk list is read right away.
	 */
	public void setLoopList(final LoopList loopList, ActionCallback2 l) {
		headerListener = l;
		LoopPagerAdapter adapter = new LoopPagerAdapter(getContext(), RecommendFragment.TAG,viewFlow,LoopPagerAdapter.class.getSimpleName());
		
		adapter.addItems(loopList.getApklist());
		
		viewFlow.setAdapter(adapter);
		RectangleFlowIndicator inditor = (RectangleFlowIndicator) headerLayout.findViewById(R.id.indicator_recommend);
		// The indicator is linked after setAdapter, so it can count the items the adapter holds.
		viewFlow.setFlowIndicator(inditor);
		viewFlow.setLoopDuration(4500);
		viewFlow.startLoop();
		viewFlow.setmOutScroolViewGroup((FrameLayout) headerLayout.findViewById(R.id.layout_turn));
		// Each item click goes to a LoopItemClickListener built with this header and
		// RecommendNames.simpleName.
		viewFlow.setOnItemClickListener(new LoopItemClickListener(this, RecommendNames.simpleName));
	}
	
	public void setWebGameList(List<WebGameInfo> games) {
		// The context must be an Activity, otherwise the cast throws ClassCastException.
		WebGameAdapter adapter = new WebGameAdapter((Activity)getContext());
		adapter.setGames(games);
		webGameGrid.setAdapter(adapter);
		

	}
	
	public boolean isClickToGiftList() {
		return clickToGiftList;
	}

	public void setClickToGiftList(boolean clickToGiftList) {
		this.clickToGiftList = clickToGiftList;
	}

	public void setNewGiftNumber(int number){
	}
}
