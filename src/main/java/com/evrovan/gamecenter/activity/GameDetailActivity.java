/*
 * Builds a game's detail page from one server response: a detail request is sent at start-up, and
 * fillDetailData then fills the header, rating, icon, download view and collapsible description.
 * It also shows or hides the gift and "baodian" list sections and refills the related-games grid.
 * Four anchor tabs, each with a copy in the content and a copy in the pinned top bar, share the
 * indices 0 detail, 1 gift, 2 baodian and 3 related. After layout, updateAnchorPositions records
 * where each section starts, and updateAnchorByScroll picks which tab to highlight. Screenshots
 * are shown in a ViewPager with dot indicators; the banner is rebuilt on every resume and its
 * images are recycled on pause. Sharing goes through Weibo, WeChat or QQ clients created on
 * demand, and Weibo results come back through the callback method a. A timeout message is posted
 * to the handler during initViews and removed in onDestroy.
 */
package com.evrovan.gamecenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sina.weibo.sdk.api.WebpageObject;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.BaodianAdapter;
import com.evrovan.gamecenter.adapter.DetailGiftAdapter;
import com.evrovan.gamecenter.adapter.GameScreenshotAdapter;
import com.evrovan.gamecenter.adapter.RelatedGameAdapter;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.bean.DetailGiftBean;
import com.evrovan.gamecenter.bean.DownloadSizeItem;
import com.evrovan.gamecenter.bean.GameCategoryInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.request.GuessChangeConnector;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.stats.AfterMainPageNames;
import com.evrovan.gamecenter.stats.GameDetailNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppConfig;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.BitmapUtils;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.DensityUtil;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.GuideController;
import com.evrovan.gamecenter.util.GuideListener;
import com.evrovan.gamecenter.util.GuideSettings;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.ShareCoinManager;
import com.evrovan.gamecenter.util.ToastUtil;
import com.evrovan.gamecenter.util.WeiboTokenStore;
import com.evrovan.gamecenter.view.GuidePopupWindow;
import com.evrovan.gamecenter.view.MyScrollView;
import com.evrovan.gamecenter.view.PushGameDetailDialog;
import com.evrovan.gamecenter.view.ImageViewFactory;
import com.evrovan.gamecenter.view.SharePopup;
import com.evrovan.gamecenter.view.downloadview.GameDetailDownloadView;
import com.evrovan.gamecenter.view.roundedImageView.RoundedDrawable;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏信息界面 游戏的下载与状态信息
 * 
 * 
 */
@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class GameDetailActivity extends BaseActivity implements OnPageChangeListener, PopupWindow.OnDismissListener, com.sina.weibo.sdk.api.a.h, GuideListener {

	// Used as the detail request's tag and the log tag, and appended to fromSource in
	// initFromIntent.
	final static String TAG = GameDetailActivity.class.getSimpleName();

	// 1. title绑定
	private TextView topTitleText;
	private ImageView backImage;

	// 2. 巨幅图片，以ViewPager呈现
	public ViewPager contentPager;
	// Passed to setupPictureBanner on every onResume; while it is null, no banner or dots are
	// built.
	String[] picUrls;

	// Built in initFromIntent and handed to downloadView.bind. For from="notify" with fromid 7 it
	// becomes "notify7,GameDetailActivity". A null "from" extra concatenates to
	// "null,GameDetailActivity".
	private String fromSource;

	private ImageView titleImage;
	private TextView hiddenDownloadCountText;
	// Set to true only by expandDescription and to false only by collapseDescription, so it tracks
	// which of the two last ran.
	boolean descExpanded;
	private TextView titleText2;

	private TextView versionText;
	private TextView typeText;
	private TextView downloadCountText;
	private TextView updateTimeText;
	private GridView relatedGridView;

	private View shareView;
	private RelatedGameAdapter relatedAdapter;

	private TextView moreText;
	private ImageView moreImage;
	private TextView briefText;

	private LinearLayout anchorLayout;
	LinearLayout anchorTopLayout;
	private View anchorDetailView;
	private View anchorGiftView;
	private View anchorRelateView;
	private View anchorBaodianView;
	private View anchorTopDetailView;
	private View anchorTopGiftView;
	private View anchorTopRelateView;
	private View anchorTopBaodianView;

	private RatingBar starBar;

	private View giftAnchorLayout;
	private View baodianAnchorLayout;
	private View tuijianAnchorLayout;
	// 5. 下载
	private GameDetailDownloadView downloadView;

	private ImageView iconImage; // icon

	private String description;
	// Null until the detail response is applied. The share builders, fillGiftSection,
	// fillBaodianSection, openDetailPage and the Weibo success branch dereference it directly, so
	// they must only run after it is set.
	AppInfoDetailBean detailBean;

	private ViewGroup circleContainer = null;

	private ListView giftListView;
	private ListView baodianListView;
	// Measured height of the bottom download bar; updateAnchorPositions uses it in the
	// anchorExternal formula.
	private int downloadViewHeight;
	// Top of the in-content anchor bar inside the scroll content; it is also stored as
	// anchorPositions[0].
	int anchorLayoutTop;

	BaodianAdapter baodianAdapter;

	private int screenWidth;
	// Reset to false at the start of fillDetailData. It becomes true when either the gift or the
	// baodian section has data; if neither does, both anchor bars are hidden.
	boolean hasExtraSections;

	private int anchorLayoutHeight;
	// Measured height of the scroll view's only child. Together with scrollViewHeight it gives the
	// largest reachable scrollY, which is used for the bottom-of-page check.
	int scrollContentHeight;
	int scrollViewHeight;

	// Scroll Y at which each section starts, indexed 0 detail, 1 gift, 2 baodian, 3 related. All
	// four are 0 until updateAnchorPositions runs, and updateAnchorByScroll skips negative
	// entries.
	int[] anchorPositions = new int[4];

	// anchor位置
	private View[] anchorViews = new View[4];

	// anchor top位置
	private View[] anchorTopViews = new View[4];

	// Receives the 1111 timeout message from scheduleTimeout; the message is removed by its what
	// code in onDestroy.
	Handler handler = new DiceAnimHandler(this);

	String packageName;
	private String docId;

	private GuidePopupWindow guidePopup;
	// Shared image-request tag for the baodian and related adapters; every request carrying it is
	// cancelled in onDestroy.
	private final String pageTag = new String(GameDetailActivity.class.getSimpleName());
	// Tag for screenshot loads in the banner adapter. These are cancelled in onPause, earlier than
	// the pageTag requests.
	private final String largeImageTag = GameDetailActivity.class.getSimpleName() + "_Large";
	// One dot view per screenshot, recreated on each setupPictureBanner call.
	ImageView[] circleImages = null;

	// -1 means no page is waiting. onPageSelected stores the selected page, and onDismiss applies
	// it and resets the value to -1.
	private int pendingPage = -1;

	private SharePopup sharePopup;
	// Extra height added once to the related grid. It stays 0 until updateAnchorPositions sees
	// nonzero measurements, and a computed result of exactly 0 lets it be recomputed on the next
	// pass.
	private int anchorExternal;

	// Assigned in initViews only after the null-intent check; the guide popup in
	// onWindowFocusChanged is built from it.
	Context activityContext;

	private ImageViewFactory pageIndicator;

	// Filled by fillDetailData only when the game has a class name; the type label becomes
	// clickable at the same time.
	GameCategoryInfo categoryInfo;

	/**
	 * 微博客户端接口实例
	 */
	private com.sina.weibo.sdk.api.a.i weiboApi;

	/**
	 * 微博获得的access token
	 */
	private com.sina.weibo.sdk.a.a_2 accessToken;

	/**
	 * WeiboAuthInfo参数配置类
	 */
	private com.sina.weibo.sdk.a.b weiboAuthInfo;

	/**
	 * 微信client api接口实例
	 */
	private com.tencent.mm.sdk.openapi.e wxApi;

	com.tencent.tauth.c tencentApi;

	// Sends the detail request keyed by packageName and docId. Both come from initFromIntent, so
	// initViews must already have run.
	private void fetchDetailData() {

		Logger.logVerbose("serviceerror", "startGetDataFromServer");

		// A launch carrying the Weibo SDK request action sends no request, because initFromIntent
		// finishes that instance.
		if (getIntent() != null && "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(getIntent().getAction())) {
		} else {

			BaseApiRequest request = new AppDetailRequest(this, this, packageName, docId);
			request.setTag(TAG);
			request.execute();
		}

	}

	// Runs when neither the gift nor the baodian section has data, leaving only the detail and
	// related content visible.
	private void hideAnchorLayouts() {
		anchorLayout.setVisibility(View.GONE);
		anchorTopLayout.setVisibility(View.GONE);
	}

	// The grid height is recomputed from the new item count before notifyDataSetChanged, so the
	// scroll content grows to fit every row.
	private void refreshRelatedGames() {
		relatedAdapter.setItems(getRelatedList());
		setGridViewHeight(relatedGridView);
		relatedAdapter.notifyDataSetChanged();
	}

	private void showCollapseButton() {
		moreText.setText("收起");
		moreImage.setImageResource(R.drawable.detail_content_up);
	}

	private void showExpandButton() {
		moreText.setText("展开");
		moreImage.setImageResource(R.drawable.detail_content_down);
	}

	// Limits the brief to two lines and reloads the description from detailBean when it is
	// available. Descriptions over 30 characters are cut: a 45-character text shows its first 30
	// characters plus "...". A text of 30 or fewer characters is shown whole and the expand
	// controls are hidden. With no description, the text is left unchanged.
	final void collapseDescription() {
		briefText.setMaxLines(2);
		markDescCollapsed();
		if (detailBean != null) {
			description = detailBean.getDescription();
		}
		if (!TextUtils.isEmpty(description)) {
			String briefDesc;
			if (description.length() > 30) {
				briefDesc = description.substring(0, 30) + "...";
			} else {
				briefDesc = description;
				moreText.setVisibility(View.GONE);
				moreImage.setVisibility(View.GONE);
			}
			briefText.setText("简介： " + briefDesc); // 收起
		}
		showExpandButton();
	}

	// Shows the full description, then re-runs tab highlighting with the detail section's own
	// position as the check value. That highlights the detail tab, unless the page is already
	// within 10 px of the bottom.
	final void expandDescription() {
		briefText.setMaxLines(295);
		markDescExpanded();
		String briefDesc = "";
		if (detailBean != null) {
			briefDesc = detailBean.getDescription();
		}
		if (!TextUtils.isEmpty(briefDesc)) {
			briefText.setText("简介： " + briefDesc);
		}
		updateAnchorByScroll(anchorPositions[0], false);
		showCollapseButton();
	}

	// A fully transparent selector hides the press highlight on grid items. The initial height
	// call returns early while the adapter is empty and only takes effect once refreshRelatedGames
	// supplies items.
	private void initRelatedGrid() {
		relatedGridView = (GridView) findViewById(R.id.detail_related_gv);
		relatedGridView.setSelector(new ColorDrawable(0x00000000));
		relatedAdapter = new RelatedGameAdapter(this, pageTag);
		relatedGridView.setAdapter(relatedAdapter);
		relatedGridView.setOnItemClickListener(new RelatedAppClickListener(this, GameDetailNames.simpleName, "listitem_relategame"));

		setGridViewHeight(relatedGridView);
	}

	// Hides the list and its section header, plus slot 2 of both anchor arrays. highlightAnchor
	// then skips that slot.
	private void hideBaodianSection() {
		baodianListView.setVisibility(View.GONE);
		baodianAnchorLayout.setVisibility(View.GONE);
		anchorViews[2].setVisibility(View.GONE);
		anchorTopViews[2].setVisibility(View.GONE);
	}

	// Same as hideBaodianSection, but for the gift list and anchor slot 1.
	private void hideGiftSection() {
		giftListView.setVisibility(View.GONE);
		giftAnchorLayout.setVisibility(View.GONE);
		anchorViews[1].setVisibility(View.GONE);
		anchorTopViews[1].setVisibility(View.GONE);
	}

	// Sets the items and resizes the list to show every row, so the list never scrolls inside the
	// outer scroll view. The click listener is given the game's package name, so detailBean must
	// be non-null here.
	private void fillGiftSection() {
		giftAdapter.setItems(getGiftList());
		setListViewHeight(giftListView);
		giftAdapter.notifyDataSetChanged();
		giftListView.setOnItemClickListener(new GiftItemClickListener(
			this,
			GameDetailNames.simpleName,
			"listitem_gift",
			GiftPackInfoActivity.class.getSimpleName(),
			detailBean.getPackage_name())
		);
	}

	private void fillBaodianSection() {
		baodianAdapter.setItems(getBaodianList());
		setListViewHeight(baodianListView);
		baodianAdapter.notifyDataSetChanged();
		baodianListView.setOnItemClickListener(new NoticeItemClickListener(
			this,
			GameDetailNames.simpleName,
			"listitem_baodian",
			NoticeWebActivity.class.getSimpleName(),
			detailBean.getPackage_name())
		);
	}

	// Before data arrives, or when the bean has no list, returns eight placeholder strings "标题0"
	// through "标题7". Unlike getGiftList, an empty but non-null server list is returned as it is.
	private List getBaodianList() {
		List result;
		if (detailBean != null && detailBean.getBdlist() != null) {
			result = detailBean.getBdlist();
		} else {
			result = new ArrayList<String>();
			for (int i = 0; i < 8; i++) {
				result.add("标题" + i);
			}
		}
		return result;
	}

	// The related list sits two levels deep in the bean, so each level is null-checked before use.
	final List getRelatedList() {
		List result;
		if (detailBean != null && detailBean.getTjlist() != null && detailBean.getTjlist().getApklist() != null) {
			result = detailBean.getTjlist().getApklist();
		} else {
			// RelatedGameAdapter binds AppInfo items only, so no data means no rows.
			result = new ArrayList<AppInfo>();
		}
		return result;
	}

	// The order matters. clickListener must exist before any view registers it, bindViews must
	// bind briefText before bindDetailViews calls collapseDescription, and bindAnchors fills the
	// anchor arrays that highlightAnchor reads.
	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.activity_gamedetail);
		// The full display width later sets the banner height in setupPictureBanner.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		setTitle("游戏详情");
		clickListener = new GameDetailClickListener(this);

		// The timeout message is posted before the null-intent check, so it is pending even when
		// initViews returns early. onDestroy removes it by its what code.
		scheduleTimeout();
		if (getIntent() == null)
			return;
		// Everything below runs only when an intent is present. Even if initFromIntent calls
		// finish, bindAnchors still runs afterwards.
		activityContext = this;
		bindViews();
		initScrollView();
		initBaodianList();
		initRelatedGrid();

		bindTitleClick();
		initGiftList();
		bindDetailViews();
		initPlaceholder();
		initFromIntent();
		bindAnchors();

	}

	// The first height measurement uses the placeholder list from getBaodianList, because
	// detailBean is still null at this point.
	private void initBaodianList() {
		baodianListView = (ListView) findViewById(R.id.detail_baodian_lv);
		baodianAdapter = new BaodianAdapter(this, getBaodianList(), pageTag);
		baodianListView.setAdapter(baodianAdapter);
		setListViewHeight(baodianListView);
	}

	// Starts with the two sample gifts from getGiftList and sizes the list to them, so the page
	// reserves room before the server data arrives.
	private void initGiftList() {
		giftListView = (ListView) findViewById(R.id.detail_gift_lv);
		giftAdapter = new DetailGiftAdapter(this, getGiftList());
		giftListView.setAdapter(giftAdapter);

		setListViewHeight(giftListView);
	}

	private void initPlaceholder() {
	}

	DetailGiftAdapter giftAdapter;

	// Empty and null server lists are both replaced by two sample gifts, each with a total of 100,
	// 40 remaining and price 0. This differs from getBaodianList, which only substitutes for null.
	private List getGiftList() {
		List result;
		if ((detailBean != null) && (detailBean.getGiftList() != null) && (detailBean.getGiftList().size() != 0)) {
			result = detailBean.getGiftList();
		} else {
			result = new ArrayList<DetailGiftBean>();

			{
				DetailGiftBean gift = new DetailGiftBean(null);
				gift.setName("飞啊飞啊飞啊");
				gift.setLibao_sum(100);
				gift.setLibao_remain(40);
				gift.setPrice(0);
				result.add(gift);
			}
			{
				DetailGiftBean gift = new DetailGiftBean(null);
				gift.setName("QQ游戏礼包");
				gift.setLibao_sum(100);
				gift.setLibao_remain(40);
				gift.setPrice(0);
				result.add(gift);
			}
		}
		return result;
	}

	// The collapseDescription call here runs with detailBean and description both null. It
	// therefore only sets the two-line limit, clears descExpanded and shows the "展开" label.
	private void bindDetailViews() {
		iconImage = (ImageView) findViewById(R.id.detail_title_iconiv);
		moreText = (TextView) findViewById(R.id.detail_content_moretv);
		moreImage = (ImageView) findViewById(R.id.detail_content_moreiv);
		moreText.setOnClickListener(clickListener);
		collapseDescription();
		backImage = (ImageView) findViewById(R.id.title_backiv);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(clickListener);

		titleImage = (ImageView) findViewById(R.id.title_iv);
		titleImage.setVisibility(View.GONE);
		titleImage.setOnClickListener(clickListener);
		hiddenDownloadCountText = (TextView) findViewById(R.id.download_count_tv);
		hiddenDownloadCountText.setVisibility(View.GONE);
	}

	// Fills anchorViews and anchorTopViews in the order detail, gift, baodian, related, matching
	// the anchorPositions indices. The top-bar copy at each index is styled together with the
	// in-content one.
	private void bindAnchors() {
		anchorLayout = (LinearLayout) findViewById(R.id.anchor_ll);
		anchorTopLayout = (LinearLayout) findViewById(R.id.anchor_top_ll);

		anchorDetailView = findViewById(R.id.anchor_detail_tv);
		anchorGiftView = findViewById(R.id.anchor_gift_tv);
		anchorRelateView = findViewById(R.id.anchor_relate_tv);
		anchorBaodianView = findViewById(R.id.anchor_baodian_tv);
		anchorViews[0] = anchorDetailView;
		anchorViews[1] = anchorGiftView;
		anchorViews[2] = anchorBaodianView;
		anchorViews[3] = anchorRelateView;

		anchorTopDetailView = findViewById(R.id.anchor_top_detail_tv);
		anchorTopGiftView = findViewById(R.id.anchor_top_gift_tv);
		anchorTopRelateView = findViewById(R.id.anchor_top_relate_tv);
		anchorTopBaodianView = findViewById(R.id.anchor_top_baodian_tv);
		anchorTopViews[0] = anchorTopDetailView;
		anchorTopViews[1] = anchorTopGiftView;
		anchorTopViews[2] = anchorTopBaodianView;
		anchorTopViews[3] = anchorTopRelateView;

		giftAnchorLayout = findViewById(R.id.detail_gift_anchorll);
		baodianAnchorLayout = findViewById(R.id.detail_baodian_anchorll);
		tuijianAnchorLayout = findViewById(R.id.detail_tuijian_anchorll);

		// to set up coordinate
		anchorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

		anchorDetailView.setOnClickListener(clickListener);
		anchorGiftView.setOnClickListener(clickListener);
		anchorRelateView.setOnClickListener(clickListener);
		anchorBaodianView.setOnClickListener(clickListener);
		anchorTopDetailView.setOnClickListener(clickListener);
		anchorTopGiftView.setOnClickListener(clickListener);
		anchorTopRelateView.setOnClickListener(clickListener);
		anchorTopBaodianView.setOnClickListener(clickListener);

		highlightAnchor(0);
	}

	// Binds the header, info and share views, and routes share and brief clicks to the shared
	// clickListener.
	private void bindViews() {

		downloadView = (GameDetailDownloadView) findViewById(R.id.layout_download);
		topTitleText = (TextView) findViewById(R.id.title_toptv);
		briefText = (TextView) findViewById(R.id.detail_content_brieftv);

		titleText2 = (TextView) findViewById(R.id.detail_title_titletv);
		versionText = (TextView) findViewById(R.id.detail_content_versiontv);
		typeText = (TextView) findViewById(R.id.detail_content_typetv);
		downloadCountText = (TextView) findViewById(R.id.detail_content_downloadcounttv);
		updateTimeText = (TextView) findViewById(R.id.detail_content_updatetimetv);
		starBar = (RatingBar) findViewById(R.id.detail_title_stariv);

		shareView = findViewById(R.id.detail_share_rl);
		shareView.setOnClickListener(clickListener);

		briefText.setOnClickListener(clickListener);
	}

	// scrollView is needed by updateAnchorByScroll and updateAnchorPositions; their log lines and
	// measurements read it directly.
	private void initScrollView() {
		scrollView = (MyScrollView) findViewById(R.id.detail_detailsv);
		scrollView.setOnScrollListener(new GameDetailScrollListener(this));
		scrollView.setOnScrollStoppedListener(new GameDetailScrollStopListener(this));
	}

	MyScrollView scrollView;

	// Picks the last section whose start is at or above checkY, stopping at the first start below
	// it. For positions 100, 600, 1200, 1800 and checkY 700, index 1 wins because 1200 > 700 stops
	// the loop. A page scrolled to within 10 px of its end always selects index 3: with content
	// 3000 and viewport 1200, that is any scrollY of 1790 or more.
	protected void updateAnchorByScroll(int checkY, boolean fast) {
		Logger.logVerbose(TAG, "check:" + checkY
			+ " anchor0:" + anchorPositions[0]
			+ " anchor1:" + anchorPositions[1]
			+ " anchor2:" + anchorPositions[2]
			+ " anchor3:" + anchorPositions[3]
			+ " getScrollY:" + scrollView.getScrollY()
			+ " scrollViewHeight:" + scrollViewHeight
			+ " scrollRange:" + scrollContentHeight);
		int newAnchor = 0;
		for (int i = 0; i < anchorPositions.length; i++) {
			if (anchorPositions[i] < 0) {
				continue;
			}
			if (checkY >= anchorPositions[i]) {
				newAnchor = i;
			} else {
				break;
			}
		}

		if (scrollView.getScrollY() >= scrollContentHeight - scrollViewHeight - 10) {
			newAnchor = 3;
		}

		highlightAnchor(newAnchor);
	}

	// Moves the view up to 10 px right and back, three cycles in 500 ms, with no lasting change to
	// its position.
	protected void shakeView(View target) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(3));
		translateAnimation.setDuration(500);
		target.startAnimation(translateAnimation);
	}

	@Override
	public void initData() {
		super.initData();
		// Sends the detail request after the base class's own initialisation.
		fetchDetailData();
	}

	// Requires detailBean for title, text, link and icon URL. The bundle is handed to a background
	// thread so the QQ share runs off the UI thread.
	protected void shareToQq() {
		Bundle bundle = new Bundle();
		bundle.putString("title", getShareTitle());
		bundle.putString("summary", getShareText());
		bundle.putString("targetUrl", buildShareUrl());
		ArrayList<String> al = new ArrayList<String>();
		al.add(detailBean.getIcon_url());
		bundle.putStringArrayList("imageUrl", al);
		shareToQqInBackground(bundle);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs AppHelper's memory cleanup each time the activity finishes itself.
		AppHelper.cleanMemory(this);
	}

	// Sends a web-page message whose thumbnail is the current icon, falling back to the app logo.
	// req.c_3 is 1 when called with true, which happens only from shareToWechatMoments, and 0
	// otherwise.
	protected void shareToWechat(boolean timelineSupported) {
		initWxApi();

		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = buildShareUrl();

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;

		msg.title = getShareTitle();
		msg.description = getShareText();

		Bitmap thumb = getShareThumbnail();
		byte[] thumbBytes = null;

		thumbBytes = BitmapUtils.toPngBytes(thumb, true);

		msg.thumbData = thumbBytes;

		// 构造一个Req
		com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
		// A distinct id of "webpage" followed by the current milliseconds, so each request gets
		// its own transaction value.
		req.a = makeUniqueId("webpage");
		req.b = msg;
		if (timelineSupported) {
			req.c_3 = 1;
		} else {
			req.c_3 = 0;
		}

		wxApi.a(req);

	}

	// Section starts are shifted by the related header's height minus the anchor bar's height. For
	// a 150 px header and a 100 px bar, a gift section whose top is 800 is recorded at 850. The
	// related grid then grows once by anchorExternal: with view 1200, related top 2000, content
	// 2600, download bar 120, bar 100 and header 150, the grid gains 230 px.
	protected void updateAnchorPositions() {
		if (anchorLayout == null) {
			return;
		}
		anchorLayoutTop = anchorLayout.getTop();
		anchorLayoutHeight = anchorLayout.getHeight();

		int offset = tuijianAnchorLayout.getMeasuredHeight() - anchorLayoutHeight;
		anchorPositions[0] = anchorLayoutTop;
		anchorPositions[1] = giftAnchorLayout.getTop() + offset;
		anchorPositions[2] = baodianAnchorLayout.getTop() + offset;
		anchorPositions[3] = tuijianAnchorLayout.getTop() + offset;
		scrollContentHeight = scrollView.getChildAt(0).getMeasuredHeight();
		scrollViewHeight = scrollView.getMeasuredHeight();
		downloadViewHeight = downloadView.getMeasuredHeight();
		if (anchorExternal == 0 && scrollView.getMeasuredHeight() != 0 && tuijianAnchorLayout.getTop() != 0 && scrollContentHeight != 0) {
			anchorExternal = scrollView.getMeasuredHeight() + tuijianAnchorLayout.getTop() - scrollContentHeight - downloadViewHeight - anchorLayoutHeight
				- tuijianAnchorLayout.getMeasuredHeight();

			// The grid is only resized while the anchor bar is visible; when both extra sections
			// are missing, the bar is gone.
			if (anchorLayout.getVisibility() == View.VISIBLE) {
				// only process if anchor exist.
				ViewGroup.LayoutParams params = relatedGridView.getLayoutParams();
				params.height += anchorExternal;
				relatedGridView.setLayoutParams(params);
				Logger.logVerbose(TAG, "params.height:" + params.height + " anchorExternal:" + anchorExternal);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key-down reaches the default handling only when GuideController.dispatchAndClear
		// returns true; otherwise false is returned without calling super. All other keys and the
		// back key-up go straight to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& !GuideController.getInstance().dispatchAndClear()) {
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	// Expects detailBean to be non-null, since it is dereferenced on the first line. Each text
	// field is set only when its value is non-empty, so missing fields keep whatever the layout
	// shows.
	protected void fillDetailData() {
		hasExtraSections = false;

		String iconUrl = detailBean.getIcon_url();
		if (!TextUtils.isEmpty(iconUrl) && iconUrl.startsWith("http://")) {
			if (iconImage instanceof NetworkImageView) {
				((NetworkImageView)iconImage).setDefaultImageResId(R.drawable.default_icon);
				((NetworkImageView)iconImage).setErrorImageResId(R.drawable.default_icon);
				((NetworkImageView)iconImage).setImageUrl(detailBean.getIcon_url(), MyVolley.getImageLoader());
			} else {
				// For a plain ImageView, the loader fetches the icon at the icon size with
				// scaling, and default_icon covers both the loading and error cases.
				MyVolley.getImageLoader().get(detailBean.getIcon_url(),
						new ImageViewLoadListener(detailBean.getIcon_url(), iconImage, R.drawable.default_icon, R.drawable.default_icon),
						BitmapUtils2.iconHeight, BitmapUtils2.iconWidth, new ScaleBitmapPolicy(), TAG);
			}
		}

		if (!TextUtils.isEmpty(detailBean.getName())) {
			titleText2.setText(detailBean.getName());
			topTitleText.setText(detailBean.getName());
		}

		if (!TextUtils.isEmpty(detailBean.getStar())) {
			try {
				// A rating that does not parse as a float shows zero stars instead of failing.
				float starInt = Float.parseFloat(detailBean.getStar());
				starBar.setRating(starInt);
			} catch (NumberFormatException e) {
				starBar.setRating(0.0f);
			}
		}
		if (!TextUtils.isEmpty(detailBean.getVersionname())) {
			versionText.setText("版本号：V" + detailBean.getVersionname());
		}
		if (!TextUtils.isEmpty(detailBean.getClassname())) {
			typeText.setText(detailBean.getClassname());

			categoryInfo = new GameCategoryInfo();
			// The class id is parsed as an int, and this runs only when a class name is present.
			categoryInfo.setClassid(Integer.parseInt(detailBean.getClassid()));
			categoryInfo.setIcon_url(detailBean.getIcon_url());
			categoryInfo.setName(detailBean.getClassname());
			categoryInfo.setOrder(0);
			typeText.setOnClickListener(clickListener);
		}
		if (!TextUtils.isEmpty(detailBean.getTotaldowns())) {
			downloadCountText.setText("下载数：" + DownloadSizeItem.make(detailBean.getTotaldowns()));
		}
		if (!TextUtils.isEmpty(detailBean.getDb_updatetime())) {

			// Keeps only the text before the first space, so a value such as "A B" is shown as
			// "A".
			String upTime = detailBean.getDb_updatetime();
			if (upTime.contains(" ")) {
				upTime = detailBean.getDb_updatetime().split(" ")[0];
			}
			updateTimeText.setText("更新时间：" + upTime);
		}
		// The package name fills both the package argument and the last argument of bind.
		downloadView.bind(detailBean.getName(), detailBean.getDownload_url1(), detailBean.getDocid(), detailBean.getKsize(), detailBean.getPackage_name(),
				detailBean.getVersioncode(), detailBean.getIcon_url(), fromSource, detailBean.getPackage_name());
		collapseDescription();
		if (detailBean != null && (detailBean.getBdlist() == null || detailBean.getBdlist().size() == 0)) {
			hideBaodianSection();
		} else {
			hasExtraSections = true;
			fillBaodianSection();
		}

		if (detailBean != null && (detailBean.getGiftList() == null || detailBean.getGiftList().size() == 0)) {
			hideGiftSection();
		} else {
			hasExtraSections = true;
			fillGiftSection();

		}
		// The anchor bars only make sense when a gift or baodian section is present, so both bars
		// are hidden otherwise.
		if (!hasExtraSections) {
			hideAnchorLayouts();
		}
		refreshRelatedGames();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logVerbose(TAG, "onActivityResult");
		// The Weibo SSO handler and the QQ client each get the result when present. Both receive
		// every result, whatever the request code.
		if (weiboSsoAuth != null) {
			Logger.logVerbose(TAG, "onActivityResult authorizeCallBack");
			weiboSsoAuth.a(requestCode, resultCode, data);

		}

		if (tencentApi != null) {
			tencentApi.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Weibo and QQ clients are created before super.onCreate, so they already exist when
		// the base class starts its own set-up.
		initWeiboApi();
		weiboAuthInfo = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		tencentApi = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", getApplicationContext());

		// When the activity is being recreated, the current intent is passed to the Weibo client
		// with this activity as the response handler, so a pending share result reaches a.
		if (savedInstanceState != null) {
			weiboApi.a(this.getIntent(), this);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {

		// Removes every pending 1111, including the ones DiceAnimHandler re-posts.
		if (handler != null)
			handler.removeMessages(1111);
		// Cancels every image request made under pageTag, both the secondary ones and the main
		// ones.
		MyVolley.cancelSecondaryRequests(pageTag);
		MyVolley.cancelRequest((Object) pageTag);
		super.onDestroy();
	}

	@Override
	public void onDismiss() {
		// Applies the screenshot page recorded by onPageSelected once the popup closes, then
		// clears the pending value.
		if (pendingPage >= 0) {
			contentPager.setCurrentItem(pendingPage);
			pendingPage = -1;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.logVerbose(TAG, "onNewIntent");

		// A Weibo share result arrives as a new intent; the client is created if needed and
		// delivers the result through a.
		if (intent != null) {
			if (weiboApi == null) {
				initWeiboApi();
			}
			weiboApi.a(intent, this);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// The page is only recorded here; onDismiss moves the pager later.
		pendingPage = position;
	}

	@Override
	protected void onPause() {
		// Closes the guide, stops screenshot loading and recycles pager images before the base
		// pause. onResume rebuilds the banner, so this pairs with it.
		dismissGuidePopup();
		MyVolley.cancelRequest((Object) largeImageTag);
		reloadPageIcons();

		Logger.logVerbose("serviceerror", "onPause");
		com.a.a.f.a(this);
		GuideController.getInstance().removeListener(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the banner and dots every time the activity resumes, replacing the pages whose
		// images onPause recycled.
		setupPictureBanner(picUrls);

		Logger.logVerbose("serviceerror", "onResume");
		com.a.a.f.b(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down that reaches the activity closes the guide popup.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dismissGuidePopup();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The share-for-coins guide is shown the first time the window gains focus while the
		// stored flag is unset. The flag is then saved, so later visits skip it, and a
		// GuideController listener is registered for onGuideReady.
		if (hasFocus && !GuideSettings.isShareToGetGoldCoinShown()) {
			guidePopup = new GuidePopupWindow(activityContext);
			guidePopup.setImageRes(R.drawable.guide_share_to_get_coin);
			guidePopup.setShowCloseButton(false);
			guidePopup.setFullscreen(false);
			guidePopup.show();
			guidePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 100);
			GuideSettings.setShareToGetGoldCoinShown(true);
			GuideController.getInstance().addListener(this);
		}
	}

	// The scroll runs from the view's message queue, after work already posted, such as pending
	// layout; the view is used only to post the task.
	void postScrollToAnchor(View anchor, final int offset) {
		anchor.post(new SectionScrollTask(this, offset));
	}
	
	// Assumes one item per row at 72 dp each, minus 1 px. At a density of 2, three items give 3 ×
	// 144 − 1 = 431 px. A missing adapter or an empty one leaves the height unchanged.
	private void setGridViewHeight(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int desiredItemHeight = 72;
		if (listAdapter.getCount() <= 0) {
			return;
		}
		int result = 0;
		int unitHeight = DensityUtil.dipToPx(getApplicationContext(), desiredItemHeight);
		result = unitHeight * listAdapter.getCount();
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = result - 1;
		gridView.setLayoutParams(params);
	}

	// Measures every row with unspecified size and adds one divider between each pair. Three 120
	// px rows with a 2 px divider give 364 px. With no items, the height becomes minus one divider
	// height.
	private void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			Logger.logVerbose(TAG, " i:" + i);
			Logger.logVerbose(TAG, "listAdapter:" + (listAdapter == null));
			Logger.logVerbose(TAG, "listView:" + (listView == null));
			View listItem = listAdapter.getView(i, null, listView); // 计算子项View 的宽高
			Logger.logVerbose(TAG, "listItem:" + (listItem == null));
			listItem.measure(0, 0); // 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);

	}

	// The banner height is the screen width divided by 1.7, so a 1080 px screen gets 635 px. The
	// dot container is cleared first so repeated calls do not add extra dots.
	void setupPictureBanner(String[] urlArray) {
		if (urlArray == null) {
			return;
		}
		contentPager = (ViewPager) findViewById(R.id.detail_contentvp);
		((RelativeLayout.LayoutParams) contentPager.getLayoutParams()).height = (int) ((double) screenWidth / 1.7);

		pageIndicator = new ImageViewFactory(this);
		int count = urlArray.length;
		pageIndicator.initDots(count);
		circleImages = new ImageView[count];
		circleContainer = (ViewGroup) findViewById(R.id.detail_circlevg);
		circleContainer.removeAllViews();
		for (int i = 0; i < count; i++) {
			circleImages[i] = pageIndicator.createDot(i);
			circleContainer.addView(pageIndicator.wrapWithPadding(circleImages[i], 10, 10));
		}
		contentPager.setAdapter(new GameScreenshotAdapter(this, urlArray, largeImageTag, pageIndicator, packageName));

		contentPager.setOnPageChangeListener(new GameDetailPageChangeListener(this));

		// Re-setting the current page applies the selection state to the newly created adapter.
		contentPager.setCurrentItem(contentPager.getCurrentItem());

	}

	// For each pager child tagged with an image URL, asks the dot factory to recycle that page's
	// image. Nothing happens before the banner is built.
	private void reloadPageIcons() {
		if (contentPager != null) {
			int count = contentPager.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = contentPager.getChildAt(i);
				if (v.getTag(R.id.id_icon_url) != null && pageIndicator != null) {
					pageIndicator.recycleImage((ViewGroup) v, v.getTag(R.id.id_icon_url).toString());
				}
			}
		}

	}

	private void markDescExpanded() {

		descExpanded = true;

	}

	private void markDescCollapsed() {

		descExpanded = false;

	}

	// Also unregisters the guide listener. Returns true only when a showing popup was actually
	// dismissed.
	final boolean dismissGuidePopup() {
		GuideController.getInstance().removeListener(this);

		if (guidePopup != null && guidePopup.isShowing()) {
			guidePopup.dismiss();
			return true;
		}
		return false;
	}

	// The popup is built once, sized from the share view's height, and reused. It is shown at the
	// bottom of the content, raised by that same height.
	final void showSharePopup() {
		if (sharePopup == null) {
			sharePopup = new SharePopup(this, shareView.getMeasuredHeight());
			sharePopup.setListener(new SharePopupListener(this));
		}
		sharePopup.showAtLocation((View) findViewById(R.id.detail_contentrl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, shareView.getMeasuredHeight());
	}

	private String buildShareUrl() {
		// The host depends on AppConfig.useTestServer; the package name is appended as it is.
		String base = AppConfig.useTestServer ? "http://203.0.113.10:8080/app/game/" : "http://wap.gamecenter.example/app/game/";
		String url = base + "share_wap.jsp" + "?pack_name=" + detailBean.getPackage_name();
		return url;
	}

	private String getShareTitle() {
		return detailBean.getName();
	}

	private String getShareText() {
		// The game name is wrapped in quotes and followed by a fixed recommendation sentence.
		return "\"" + detailBean.getName() + "\"" + "这个游戏真心不错，打发时间的神器呀！";
	}

	final void showShareSuccessToast() {
		// The toast text depends only on whether a user is logged in.
		if (UserManager.getInstance(this).getUserInfo() == null) {
			ToastUtil.getInstance().showLong(GameDetailActivity.this, "分享成功，登录后能得5个金币");
		} else {
			ToastUtil.getInstance().showLong(GameDetailActivity.this, "分享成功，送您5个金币");
		}

	}

	private void initWxApi() {
		// The WeChat client is created and registered with the app id once, and later calls reuse
		// it.
		if (wxApi == null) {
			wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WECHAT_APP_ID", true);
			wxApi.a("YOUR_WECHAT_APP_ID");

		}
	}

	private void shareToWeiboSdk() {

		if (weiboApi == null) {
			initWeiboApi();
		}

		// If the Weibo client reports no support, a toast is shown and nothing is sent.
		boolean isSupport = weiboApi.b();

		if (isSupport) {

			// When the client reports 10351 or higher, a multi-message request is used; lower
			// values send the single web-page message.
			if (weiboApi.c() >= 10351) {
				sendWeiboMultiMessage();
			} else {
				sendWeiboWebpage();
			}
		} else {
			ToastUtil.getInstance().showShort(this, R.string.weibosdk_demo_not_support_api_hint);
		}
	}

	private void sendWeiboMultiMessage() {

		com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
		weiboMessage.c = createWeiboWebpage();

		com.sina.weibo.sdk.api.a.l request = new com.sina.weibo.sdk.api.a.l();
		// The current milliseconds serve as the request's transaction value.
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
		weiboApi.a(request);
	}

	// A null prefix yields the milliseconds alone; otherwise the prefix is followed directly by
	// the digits.
	private String makeUniqueId(String typePrefix) {
		if (typePrefix == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return typePrefix + System.currentTimeMillis();
		}
	}

	private void shareToQqInBackground(Bundle bundle) {
		ShareQZoneRunnable runnable = new ShareQZoneRunnable(this, this, bundle);
		// A new thread is started per share, so repeated taps start separate threads.
		new Thread(runnable).start();
	}

	// Only the tab at selectedPos gets the selected background and white text; every other visible
	// tab is reset. Hidden tabs are skipped, so selecting a hidden index leaves no tab selected.
	private void highlightAnchor(int selectedPos) {
		Logger.logVerbose(TAG, "set Anchor selected:" + selectedPos);
		for (int i = 0; i < anchorViews.length; i++) {
			// The pinned copy follows the visibility of the in-content copy at the same index.
			if (anchorViews[i].getVisibility() != View.GONE) {
				if (i == selectedPos) {
					// selected color
					anchorViews[i].setBackgroundResource(R.drawable.anchor_bg);
					anchorTopViews[i].setBackgroundResource(R.drawable.anchor_bg);
					setTextColorRes(anchorViews[i], R.color.white);
					setTextColorRes(anchorTopViews[i], R.color.white);
				} else {
					// default color
					anchorViews[i].setBackgroundDrawable(null);
					anchorTopViews[i].setBackgroundDrawable(null);
					setTextColorRes(anchorViews[i], R.color.detail_anchor_textselected_color);
					setTextColorRes(anchorTopViews[i], R.color.detail_anchor_textselected_color);
				}
			}
		}
	}

	final void postScrollOffset(View target, int adjust) {
		// Posts SectionScrollToTask with the given adjustment through the view's queue.
		target.post(new SectionScrollToTask(this, adjust));
	}

	private void showPushDialog(String msgId, String packageName, String pushContent) {
		final PushGameDetailDialog dialog = new PushGameDetailDialog(this, msgId, packageName, pushContent);
		dialog.show();
		// Reports the push click to stats right after the dialog opens, recording its message id.
		StatsReporter.reportClick("push," + GameDetailNames.simpleName, "push_click", AfterMainPageNames.simpleName, "pushid:" + msgId);
	}

	private void setTextColorRes(View view, int resId) {
		((TextView) view).setTextColor(getResources().getColor(resId));
	}

	// Registers WeiboShareListener and checks readiness with weiboApi.a(true). Only when that
	// returns true does it read the stored token, call weiboApi.d() and start the share.
	protected void authorizeWeibo() {
		initWeiboApi();
		weiboApi.a(new WeiboShareListener(this));

		boolean hasInited = weiboApi.a(true);

		if (hasInited) {
			accessToken = WeiboTokenStore.readWeiboToken(this);
			Logger.logVerbose(TAG, "share to weibo get mAccessToken, is Valid:" + accessToken.a());
			Logger.logVerbose(TAG, "session valid");
			weiboApi.d();
			shareToWeiboSdk();
		}

	}

	protected void shareToWechatMoments() {
		initWxApi();
		// A value of 553779201 or more shares to the timeline, 0 shows the not-installed toast,
		// and any other value logs the version in hex and shows the not-supported toast.
		int wxSdkVersion = wxApi.a();
		if (wxSdkVersion >= 553779201) {
			shareToWechat(true);
		} else if (wxSdkVersion == 0) {
			ToastUtil.getInstance().showLong(this, R.string.wx_version_notinstall);
		} else {
			Logger.logError(TAG, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported");
			ToastUtil.getInstance().showLong(this, R.string.wx_version_notsupport);
		}
	}

	private void initWeiboApi() {
		weiboApi = com.sina.weibo.sdk.api.a.r.a(this, "YOUR_WEIBO_APP_KEY");
	}

	private void bindTitleClick() {
		ImageView changeButton = (ImageView) findViewById(R.id.detail_title_changeiv);
		changeButton.setOnClickListener(clickListener);
	}

	// Asks for a single game, passing the installed game packages; GuessListCallback handles the
	// reply.
	final void requestOtherGame() {
		GuessChangeConnector connector = new GuessChangeConnector(this, GameDatabaseManager.getInstance(this).getInstalledGamePackages());
		connector.setPageSize(1);
		connector.setCallback(new GuessListCallback(this));
		connector.execute();
	}

	private void initFromIntent() {

		Logger.logVerbose("serviceerror", "initpackageNameDocidByIntent");
		Intent intent = this.getIntent();

		// 微博
		if (intent != null && "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(getIntent().getAction())) {
			finish();
		} else {
			if (intent != null) {

				packageName = intent.getStringExtra("package_name");
				fromSource = intent.getStringExtra("from");
				// For notification launches, the click is reported and the fromid extra,
				// defaulting to -4, is appended to fromSource.
				if ("notify".equals(fromSource)) {
					StatsReporter.reportClick("notification", "push_click", GameDetailActivity.class.getSimpleName(), "msgid:"
						+ intent.getIntExtra("fromid", -4));
					fromSource += intent.getIntExtra("fromid", -4);
				}
				fromSource += "," + TAG;
				docId = intent.getStringExtra("docid");
				// With neither a package name nor a doc id, the page has nothing to load, so an
				// error toast is shown and the activity finishes.
				if (TextUtils.isEmpty(packageName) && TextUtils.isEmpty(docId)) {
					ToastUtil.getInstance().showLong(this, R.string.service_error);
					Logger.logVerbose("serviceerror", "initpackageNameDocidByIntent error");
					finish();
				}
			}
			checkPushIntent();
		}

	}

	// Shows the push dialog only when "from" equals "from_push_game", the pushed package is not
	// installed and pkgname and content are non-empty. msg_id comes from an int extra defaulting
	// to 0, so it is never empty.
	private void checkPushIntent() {
		Intent pushIntent = getIntent();
		if (pushIntent == null) {
			return;
		}
		String intentFrom = pushIntent.getStringExtra("from");
		Logger.logVerbose("pushgame", "MainActivity checkPushIntent from:" + intentFrom);
		if (!"from_push_game".equals(intentFrom)) {
			return;
		}

		String msg_id = String.valueOf(pushIntent.getIntExtra("msgid", 0));
		String pkgname = pushIntent.getStringExtra("pkgname");
		String content = pushIntent.getStringExtra("content");
		Logger.logVerbose("pushgame", "MainActivity checkPushIntent msgid:" + msg_id + " pkgname:" + pkgname + " content:" + content);
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getApplicationInfo(pkgname, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {

		}
		// Nothing is done in this branch.
		if (installed || TextUtils.isEmpty(msg_id) || TextUtils.isEmpty(pkgname) || TextUtils.isEmpty(content)) {

		} else {
			showPushDialog(msg_id, pkgname, content);
		}
	}

	private com.sina.weibo.sdk.a.a.a_2 weiboSsoAuth;

	Message timeoutMessage;
	// Limits Weibo failure handling to one re-authorization per activity instance.
	int shareRetryCount = 0;

	// The first start waits 1000 ms and then clears AppConfig.fastStart, so later detail pages
	// wait 6000 ms.
	private void scheduleTimeout() {

		timeoutMessage = Message.obtain();
		timeoutMessage.what = 1111;
		// 首次启动时缩短超时提示的延迟
		if (AppConfig.fastStart) {
			handler.sendMessageDelayed(timeoutMessage, 1000);
			AppConfig.fastStart = false;
		} else {
			handler.sendMessageDelayed(timeoutMessage, 6000);
		}
	}

	private GameDetailClickListener clickListener;

	// Opens a new instance of this activity for another game and records this activity's class as
	// its source. The stats call reads detailBean, so the current game's data must already be
	// loaded.
	protected void openDetailPage(String docId2, String pack_name, String eventName) {
		Intent gameDetailIntent = new Intent();
		gameDetailIntent.setClass(this, GameDetailActivity.class);
		gameDetailIntent.putExtra("from", GameDetailActivity.class.getCanonicalName());
		gameDetailIntent.putExtra("docid", docId2);
		gameDetailIntent.putExtra("package_name", pack_name);
		startActivity(gameDetailIntent);
		AppHelper.applyForwardTransition(this);
		StatsReporter.reportClick(GameDetailNames.simpleName, eventName, GameDetailActivity.class.getSimpleName(), detailBean.getPackage_name());
	}

	@Override
	public void a(com.sina.weibo.sdk.api.a.e response) {
		Logger.logVerbose(TAG, "onResponse");
		// Code 0 shows the success toast and collects the daily share coin, 1 logs the canceled
		// text, and 2 logs the failed text and re-authorizes at most once.
		switch (response.b) {
		case 0:
			showShareSuccessToast();
			ShareCoinManager.getInstance().collectDailyShareCoin(this, detailBean.getPackage_name());
			break;
		case 1:
			Logger.logVerbose(TAG, "onResponse" + getString(R.string.weibosdk_demo_toast_share_canceled));
			break;
		case 2:
			Logger.logVerbose(TAG, "onResponse" + getString(R.string.weibosdk_demo_toast_share_failed));
			if (shareRetryCount < 1) {
				authorizeWeibo();
				shareRetryCount++;
			}
			break;
		default:
			break;
		}
	}

	// Takes the bitmap from a rounded drawable directly; any other drawable is cast to
	// BitmapDrawable.
	public Bitmap getShareIconBitmap() {
		if (iconImage.getDrawable() instanceof RoundedDrawable) {
			return ((RoundedDrawable) iconImage.getDrawable()).getBitmap();
		} else {
			return ((BitmapDrawable) iconImage.getDrawable()).getBitmap();
		}
	}

	// Converts whatever drawable the icon holds; if that yields null, the app logo is decoded and
	// used instead.
	public Bitmap getShareThumbnail() {
		Bitmap thumb = BitmapUtils2.drawableToBitmap(iconImage.getDrawable());
		if (thumb == null) {
			thumb = BitmapFactory.decodeResource(getResources(), R.drawable.game_center_logo);
		}
		return thumb;
	}

	// Fills an id from the Weibo helper, title, description, thumbnail, link and default text. The
	// thumbnail comes from getShareIconBitmap, so the icon must hold a bitmap drawable.
	private WebpageObject createWeiboWebpage() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.c = com.sina.weibo.sdk.c.g.a();
		mediaObject.d = getShareTitle();
		mediaObject.e = getShareText();
		Bitmap thumb = getShareIconBitmap();

		mediaObject.a(thumb);

		mediaObject.a = buildShareUrl();
		mediaObject.g = getShareText();
		return mediaObject;
	}

	private void sendWeiboWebpage() {
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		weiboMessage.a = createWeiboWebpage();

		// The current milliseconds become the request's transaction value; the client is created
		// first if it does not exist yet.
		com.sina.weibo.sdk.api.a.j request = new com.sina.weibo.sdk.api.a.j();
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
		if (weiboApi == null) {
			initWeiboApi();
		}
		weiboApi.a(request);
	}

	@Override
	public void onGuideReady() {
		GameUtils.dismissPopup(guidePopup);
	}
}
