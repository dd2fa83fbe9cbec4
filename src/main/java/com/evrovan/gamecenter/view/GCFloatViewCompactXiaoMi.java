/*
 * Builds and runs a floating game-center panel that is added straight to the WindowManager over
 * other apps for one game, given as a MyGameInfo. A front page shows the user's name and gold,
 * plus buttons for coin collection, speed-up, gift packs, raiders and download. A back page holds
 * a list, a WebView and a loading or error overlay. Clicks set pageState, which then steers the
 * loaders, the back button, outside-touch hit testing and WebView callbacks. Shown state is kept
 * in showing, which the in and out animations flip, and user changes arrive through the
 * UserManager listener registered in initViews.
 */
package com.evrovan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.api.CollectCoinRequest;
import com.evrovan.gamecenter.api.GiftPackRequest;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.AppInfoDetailBean;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.db.GameDatabase;
import com.evrovan.gamecenter.network.HttpRequest;
import com.evrovan.gamecenter.stat.StatUtil;
import com.evrovan.gamecenter.util.SpeedupListener;
import com.evrovan.gamecenter.util.SpeedupTask;
import com.evrovan.gamecenter.util.ToastUtil;

public class GCFloatViewCompactXiaoMi extends FrameLayout implements View.OnClickListener, UserStateListener, SpeedupListener, IFloatView {
	
	private ViewGroup rootView;
	private View frontView,backView,backButton;
	private View speedupLayout, giftLayout, raidersLayout;
	private FloatDownloadButton downloadButton;
	private TextView speedupText,raidersText, giftText, backTitle;
	private TextView nameText, coinCountText,backCoin;
	TextView animCoinText;
	private ImageView coinIcon,giftIcon, raidersIcon,speedupIcon;
	private ProgressBar coinProgress;
	private View coinLayout;
	private View closeButton;
	View refreshButton;
	View loadError, emptyLoading, emptyRoot;
	ListView listView;
	ImageView webProgress;
	ViewSwitcher viewSwitcher;
	WebView webView;
	boolean showing;	
	Context context;	
	private UserManager hostManager;
	UserInfo userInfo;
	MyGameInfo gameInfo;
	GCFloatHand hand;
	private ProgressHideTask hideTask;
	
	/**
	 * Selects the visible page: FV_STATE_DEFAULT is the front page, and the other two values mean
	 * the back page is showing gift packs or raiders.
	 */
	private int pageState = FV_STATE_DEFAULT;
	private final static int FV_STATE_DEFAULT = 1;
	private final static int FV_STATE_GIFTPACK = 2;
	private final static int FV_STATE_RAIDERS = 3;
	
	/**
	 * Built once in initCoinAnimation and reused for every collect, so its listener is replaced on
	 * each play.
	 */
	private AnimationSet coinAnimation;	
	AppInfoDetailBean detailInfo;
	/**
	 * gameInfo must be assigned before initViews runs, because updateButtonStates and
	 * downloadButton.setGameInfo read it there.
	 */
	public GCFloatViewCompactXiaoMi(Context context,MyGameInfo gameInfo) {
		super(context);
		this.context = context;
		this.gameInfo = gameInfo;
		hideTask = new ProgressHideTask(this);
		initViews();
	}
	
	// Dismisses the window when a touch starts outside the visible page
	private void handleOutsideTouch(MotionEvent event) {
		// Only ACTION_DOWN is tested, so a drag that begins inside the page and ends outside it
		// does not dismiss.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			float x = event.getRawX();
			float y = event.getRawY();
			int[] location = new int[2];
			
			int width, height;
			// The hit box follows the visible page: frontView on the default page, backView for
			// gift packs or raiders.
			if (pageState == FV_STATE_DEFAULT) {
				frontView.getLocationOnScreen(location);
				width = frontView.getWidth();
				height = frontView.getHeight();
			}else {
				backView.getLocationOnScreen(location);
				width = backView.getWidth();
				height = backView.getHeight();
			}
			int locationX = location[0];
			int locationY = location[1];
			
			// Strict comparisons put the exact edge outside; with locationX 100 and width 800,
			// only raw x from 101 to 899 counts as inside.
			boolean xIn = x > locationX && x < (locationX + width);
			boolean yIn = y > locationY && y < (locationY + height);
			if (!xIn || !yIn) {
				dismiss();
			}
		}
	}
	/**
	 * Called only from the coin click after userInfo has been checked non-null, since the request
	 * reads its user id and token.
	 */
	private void collectCoin(View view){
		coinProgress.setVisibility(View.INVISIBLE);		
		playCollectAnimation(view);
		CollectCoinRequest req = new CollectCoinRequest(getContext().getApplicationContext(),userInfo.getUserId(),userInfo.getToken(),gameInfo.coin, gameInfo.pkgName);
		// The listener gets this view, so the response can reach the panel after the request
		// finishes.
		req.setListener(new CoinCollectListener(this));
		req.execute();
	}
	
	private void setWidthPercent(View view, int percent) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();		
		// Width is a share of the whole display, not of the parent; a 1080-pixel display at 40
		// percent gives 432 pixels.
		int width = display.getWidth() * percent / 100;
		if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.width = width;
			view.setLayoutParams(params);
		}if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			params.width = width;
			view.setLayoutParams(params);
		}
	
		// Any pending hide is cancelled on every update, so a new load starting before the 500 ms
		// delay ends keeps the bar visible.
		webProgress.removeCallbacks(hideTask);
		if (percent == 100) {			
			webProgress.postDelayed(hideTask, 500);
		}
	}

	private void showFadingText(final TextView view, String text) {
		view.setText(text);
		final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(2000);
		view.setVisibility(View.VISIBLE);
		// The text appears at once, and the two-second fade starts only after 300 ms.
		view.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				view.startAnimation(alpha);				
			}
		}, 300);
	}
	
	
	private void updateUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			nameText.setText(userInfo.getNickname());
			// Gold is shown through a format string resource, and the count is hidden entirely
			// when nobody is logged in.
			coinCountText.setText(context.getResources().getString(R.string.foramt_gold_coin, userInfo.getGold()));
			coinCountText.setVisibility(View.VISIBLE);
		}else {
			nameText.setText(R.string.not_login);
			coinCountText.setVisibility(View.GONE);
		}
	}
	
			
	private void initViews() {
		final Context context = getContext();
		// Inflated without a parent, so the sizes set below through addView decide its layout
		// params.
		rootView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.layout_floatwindow, null);
		rootView.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		frontView = rootView.findViewById(R.id.ll_float_front);
		backView = rootView.findViewById(R.id.ll_float_back);
		coinLayout = rootView.findViewById(R.id.fl_coin);
		closeButton = rootView.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
		giftText = (TextView) rootView.findViewById(R.id.tv_giftpack);
		raidersText = (TextView) rootView.findViewById(R.id.tv_raiders);
		nameText = (TextView)rootView.findViewById(R.id.tv_name);
		coinCountText = (TextView)rootView.findViewById(R.id.tv_coin_count);
		animCoinText = (TextView)rootView.findViewById(R.id.tv_anim_coin);
		coinIcon = (ImageView)rootView.findViewById(R.id.iv_coin);
		coinIcon.setOnClickListener(this);
		giftIcon = (ImageView)rootView.findViewById(R.id.iv_giftpack);
		raidersIcon = (ImageView)rootView.findViewById(R.id.iv_raiders);
		coinProgress = (ProgressBar)rootView.findViewById(R.id.pb_coin);
		downloadButton = (FloatDownloadButton)rootView.findViewById(R.id.fdb);
		backButton = rootView.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		refreshButton = rootView.findViewById(R.id.iv_refresh);
		refreshButton.setOnClickListener(this);
		speedupIcon = (ImageView)rootView.findViewById(R.id.iv_speedup);
		backCoin = (TextView) rootView.findViewById(R.id.tv_back_coin);
		backTitle = (TextView) rootView.findViewById(R.id.tv_back_title);
		listView = (ListView)backView.findViewById(R.id.pulv_float_back);
		webView = (WebView)backView.findViewById(R.id.webview);
		viewSwitcher = (ViewSwitcher)backView.findViewById(R.id.view_switcher);
		rootView.findViewById(R.id.rl_giftpack).setOnClickListener(this);
		rootView.findViewById(R.id.rl_raiders).setOnClickListener(this);
		speedupLayout = rootView.findViewById(R.id.rl_speedup);
		speedupLayout.setOnClickListener(this);
		speedupText = (TextView) speedupLayout.findViewById(R.id.tv_speedup);
		giftLayout = rootView.findViewById(R.id.rl_giftpack);
		raidersLayout = rootView.findViewById(R.id.rl_raiders);
		webProgress = (ImageView) rootView.findViewById(R.id.web_progressiv);
		loadError = rootView.findViewById(R.id.load_error);
		loadError.setOnClickListener(this);
		emptyLoading = rootView.findViewById(R.id.empty_loading);
		emptyRoot = rootView.findViewById(R.id.empty_root);
		DisplayMetrics dm = new DisplayMetrics();		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		FrameLayout.LayoutParams params;
		// Portrait uses 90 percent of the width and landscape 60 percent, with 90 percent of the
		// height in both; a 1080x1920 portrait screen gives 972x1728, and 1920x1080 landscape
		// gives 1152x972.
		if (dm.heightPixels > dm.widthPixels) {
			backView.getLayoutParams().height = (int)(dm.heightPixels * 0.9);
			params= new FrameLayout.LayoutParams((int)(dm.widthPixels * 0.9), (int)(dm.heightPixels * 0.9));
		}else {
			backView.getLayoutParams().height = (int)(dm.heightPixels * 0.9);
			params= new FrameLayout.LayoutParams((int)(dm.widthPixels * 0.6), (int)(dm.heightPixels * 0.9));
		}
		
		addView(rootView, params);		
		
		hostManager = UserManager.getInstance(context);
		// This registration is undone only in the end callback of the dismiss animation.
		hostManager.addUserStateListener(this);
		downloadButton.setGameInfo(gameInfo);
		userInfo = hostManager.getUserInfo();
		updateUserInfo(userInfo);
		// Button states are computed once here from gameInfo and are not recalculated on later
		// user-state changes.
		updateButtonStates();
		setupWebView();
		initCoinAnimation();

	}
	
	private void playCollectAnimation(final View view){
		// Swaps in the animating background, and the listener restores the normal coin drawable
		// when the set ends.
		view.setBackgroundResource(R.drawable.coin_icon_bg);
		coinAnimation.setAnimationListener(new Animation.AnimationListener() {  
            public void onAnimationEnd(Animation animation) {  
                view.setBackgroundResource(R.drawable.ic_game_coin);
            }
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
        }); 
		view.startAnimation(coinAnimation);
	}
	
	/**
	 * Rises 0.7 of its own height over 300 ms with deceleration, then from 300 ms drops 1.6
	 * heights with acceleration while fading out over 350 ms, so the whole set takes 650 ms.
	 */
	private void initCoinAnimation(){
		TranslateAnimation translateAnimationUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
					  Animation.RELATIVE_TO_SELF,
					  0,
					  Animation.RELATIVE_TO_SELF,
					  -0.7f);		
		translateAnimationUp.setInterpolator(new DecelerateInterpolator());
		translateAnimationUp.setDuration(300);
		TranslateAnimation translateAnimationDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
					  Animation.RELATIVE_TO_SELF,
					  0,
					  Animation.RELATIVE_TO_SELF,
					  1.6f);
		translateAnimationDown.setDuration(300);
		translateAnimationDown.setInterpolator(new AccelerateInterpolator());
		translateAnimationDown.setStartOffset(300);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
		alphaAnimation.setDuration(350);
		alphaAnimation.setStartOffset(300);		
		// false lets each child keep its own interpolator instead of sharing one set-wide
		// interpolator.
		coinAnimation = new AnimationSet(false);
		coinAnimation.addAnimation(translateAnimationUp);
		coinAnimation.addAnimation(translateAnimationDown);
		coinAnimation.addAnimation(alphaAnimation);
		
	}
	
	private void updateButtonStates() {
		// General
		if (TextUtils.isEmpty(gameInfo.coin)) {
			// No coin
			coinLayout.setVisibility(View.INVISIBLE);
			coinLayout.setClickable(false);
			
		}else {
			// Has coin
			coinLayout.setVisibility(View.VISIBLE);
			coinLayout.setClickable(true);

		}
		
		// Gift
		if (gameInfo.hasGift) {
			// Both branches set the same enabled state and label, so isGiftOpened does not change
			// the front page here.
			if (gameInfo.isGiftOpened) {
				giftLayout.setEnabled(true);
				giftText.setText(R.string.gift_pack);
				giftText.setEnabled(true);
				giftIcon.setEnabled(true);
			}else {
				giftLayout.setEnabled(true);
				giftText.setText(R.string.gift_pack);
				giftText.setEnabled(true);
				giftIcon.setEnabled(true);
			}
		}else {
			giftLayout.setEnabled(false);
			giftText.setText(R.string.no_gift_pack);
			giftIcon.setEnabled(false);
			giftText.setEnabled(false);
		}
		
		// Raiders
		raidersLayout.setEnabled(gameInfo.hasBaodian);
		raidersIcon.setEnabled(gameInfo.hasBaodian);
		raidersText.setEnabled(gameInfo.hasBaodian);
		raidersText.setText(gameInfo.hasBaodian ? R.string.raiders : R.string.no_raiders);
		
		// Downloading 
		try {
			// Enables update only when the installed version is older; installed 12 against 13
			// enables it, while 13 against 13 disables it. If the package is not installed,
			// getPackageInfo throws, the catch absorbs it, and the download button keeps its
			// previous state.
			int versionCode = getContext().getPackageManager().getPackageInfo(gameInfo.pkgName, 0).versionCode;
			downloadButton.setEnabled(versionCode < gameInfo.versionCode);
			downloadButton.getContentView().setEnabled(versionCode < gameInfo.versionCode);
			downloadButton.getLabelView().setEnabled(versionCode < gameInfo.versionCode);
			downloadButton.getLabelView().setText(versionCode < gameInfo.versionCode ? R.string.update : R.string.no_update);
		} catch (Exception e) {}
	}
	

	
	private void loadRaiders() {
		backTitle.setText(R.string.raiders);		
		backCoin.setVisibility(View.GONE);
		// The switcher is hidden and the loading overlay shown until a response or the WebView
		// clears it.
		viewSwitcher.setVisibility(View.INVISIBLE);
		webProgress.setVisibility(View.GONE);
		emptyRoot.setVisibility(View.VISIBLE);
		emptyLoading.setVisibility(View.VISIBLE);
		loadError.setVisibility(View.GONE);
		// The request gets this view, the package name and an empty string, and the tag marks it
		// as belonging to this panel.
		HttpRequest RaiderReq = new FloatRaidersRequest(this, context,gameInfo.pkgName, "");				
		RaiderReq.setTag(GCFloatViewCompactXiaoMi.class.getSimpleName());
		RaiderReq.execute();
	}
	

	private void loadGiftPack() {
		backTitle.setText(R.string.gift_pack);
		viewSwitcher.setVisibility(View.INVISIBLE);
		webProgress.setVisibility(View.GONE);
		emptyRoot.setVisibility(View.VISIBLE);
		emptyLoading.setVisibility(View.VISIBLE);
		loadError.setVisibility(View.GONE);
		// The back-page gold is shown only for a logged-in user.
		if (userInfo != null) {
			backCoin.setVisibility(View.VISIBLE);
			backCoin.setText(context.getResources().getString(R.string.foramt_gold_coin, userInfo.getGold()));
		}else {
			backCoin.setVisibility(View.GONE);
		}
		
		GiftPackRequest req = new FloatGiftPackRequest(this, getContext());
		req.setTag(GCFloatViewCompactXiaoMi.class.getSimpleName());
		req.setPackageName(gameInfo.pkgName);
		req.execute();
	}
	

	
	private void showLoginDialog() {
		LoginDialog dialog = new LoginDialog(getContext());
		// TYPE_SYSTEM_ALERT lets the dialog appear while no activity of this app is in front, and
		// the panel is dismissed right after it is shown.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		dismiss();
		StatUtil.logPage(LoginDialog.class.getSimpleName());
	}

	final void playScaleAnimation() {
		// Grows the gold count to 110 percent around its center over 300 ms, then shrinks it back
		// over 150 ms starting at 300 ms, for 450 ms in total.
		ScaleAnimation scaleLarger = new ScaleAnimation(1.0f,1.1f,1.0f,1.1f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleLarger.setDuration(300);
		ScaleAnimation scaleSmaller = new ScaleAnimation(1.1f,1.0f,1.1f,1.0f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleSmaller.setStartOffset(300);
		scaleSmaller.setDuration(150);
		AnimationSet scaleAnimation = new AnimationSet(false);
		scaleAnimation.addAnimation(scaleLarger);
		scaleAnimation.addAnimation(scaleSmaller);
		coinCountText.startAnimation(scaleAnimation);
	}

	final void startBackgroundTask() {
		// Runs on a new plain thread, so the task must not touch views directly.
		new Thread(new FloatViewBackgroundTask(this)).start();
	}
	
	
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void setupWebView() {
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setPluginsEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setSupportZoom(true);
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads inside this same WebView, and returning true stops the system
				// from handing it to another app.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// While the switcher shows its second child, the overlay is left alone, so that
				// page's loads do not cover it.
				if (viewSwitcher.getDisplayedChild() == 1) {
					return;
				}
				emptyRoot.setVisibility(View.VISIBLE);
				emptyLoading.setVisibility(View.VISIBLE);
				loadError.setVisibility(View.GONE);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if (viewSwitcher.getDisplayedChild() == 1) {
					return;
				}
				emptyLoading.setVisibility(View.GONE);					
				loadError.setVisibility(View.VISIBLE);	
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Below API 11, pages other than raiders are stopped once loaded, and the overlay
				// is not changed here.
				if (Build.VERSION.SDK_INT < 11) {					
					if (pageState != FV_STATE_RAIDERS) {
						view.stopLoading();
					}
					return;
				}
				// A visible error overlay takes priority, so a page finishing after an error does
				// not hide the retry view.
				if (viewSwitcher.getDisplayedChild() == 1 || loadError.getVisibility() == View.VISIBLE) {
					return;
				}

				emptyRoot.setVisibility(View.GONE);
				emptyLoading.setVisibility(View.GONE);					
				loadError.setVisibility(View.GONE);	
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {		
				// At full progress the overlay is hidden first; in the raiders state a null
				// detailInfo returns before the bar is resized, so the delayed hide is not
				// scheduled.
				if (newProgress == 100) {	
					emptyRoot.setVisibility(View.GONE);
					emptyLoading.setVisibility(View.GONE);					
					if (pageState == FV_STATE_RAIDERS) {
						if (detailInfo == null) {
							return;
						}
					}
				}				
				// The progress bar width tracks load progress as a percent of the display width,
				// and reaching 100 triggers the delayed hide.
				GCFloatViewCompactXiaoMi.this.setWidthPercent(webProgress, newProgress);
			}
		});

		// UA
		settings.setUserAgentString(settings.getUserAgentString() + " "
				+ "mofangapp-sogou_api");
	}
	
	
	
	@Override
	public void onSpeedupStart() {
		// Disables the button while a speed-up runs, so a second tap cannot start another
		// SpeedupTask.
		speedupLayout.setEnabled(false);
		speedupText.setEnabled(false);
		speedupIcon.setEnabled(false);
		speedupText.setText(R.string.speeding_up);

	}

	@Override
	public void onUserStateChanged(int state, UserInfo info, int uiMsgId, String errorMsgStr) {
		// States 1, 2, 5, 6 and 7 take the supplied info, and 0, 3 and 4 clear it to the
		// logged-out view.
		switch (state) {
		case 1:
			userInfo = info;
			updateUserInfo(userInfo);
			break;
			
		case 0:
		case 3:
		case 4:
			userInfo = null;
			updateUserInfo(userInfo);
			break;
		case 2:
		case 5:
		case 6:
		case 7:
			userInfo = info;
			updateUserInfo(userInfo);			
		}
		
	}

	@Override
	public void onSpeedupFinished(long size) {
		speedupLayout.setEnabled(true);
		speedupIcon.setEnabled(true);
		speedupText.setText(R.string.speed_up);
		speedupText.setEnabled(true);
		// The toast uses the application context and the size reported by the finished task.
		ToastUtil.makeSpeedupToast(context.getApplicationContext(), size).show();
	}
	
	@Override
	public void dismiss() {
		// Does nothing unless showing is set, which happens only when the in-animation starts.
		if (!isShowing()) {
			return;
		}
		
		Animation outAni = AnimationUtils.loadAnimation(context, R.anim.floatwindow_anim_out);
		outAni.setInterpolator(new AccelerateInterpolator());
		outAni.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
		outAni.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The view is removed, the listener unregistered and the hand notified only after
				// the out-animation ends, so the panel stays attached while it plays.
				showing = false;
				
				((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).removeView(GCFloatViewCompactXiaoMi.this);
				hostManager.removeUserStateListener(GCFloatViewCompactXiaoMi.this);
				if (hand != null) {
					hand.onFloatViewDismiss();
				}
			}
		});
		rootView.startAnimation(outAni);
	}
	
	@Override
	public boolean isShowing() {
		return showing;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.load_error:
			// Retries whichever back page is open, and on the front page it does nothing.
			if (pageState == FV_STATE_GIFTPACK) {
				loadGiftPack();
			}else if (pageState == FV_STATE_RAIDERS) {
				loadRaiders();
			}
		break;
		case R.id.iv_back:
			// In raiders with the switcher on its second child, back slides to the first child;
			// any other case returns to the front page.
			if (pageState == FV_STATE_RAIDERS && viewSwitcher.getDisplayedChild() == 1) {
				viewSwitcher.setInAnimation(getContext(),R.anim.push_right_in);
				viewSwitcher.setOutAnimation(getContext(), R.anim.push_right_out);	
				viewSwitcher.showPrevious();
				refreshButton.setVisibility(View.GONE);
				webProgress.setVisibility(View.GONE);
			}else {
				pageState = FV_STATE_DEFAULT;
				frontView.setVisibility(View.VISIBLE);
				backView.setVisibility(View.GONE);
			}
			StatUtil.logEvent("com.evrovan.gamecenter.floatwindow", "btn_back", "", "");
			break;

		case R.id.iv_close:
			dismiss();	
			StatUtil.logEvent("com.evrovan.gamecenter.floatwindow", "btn_close", "", "");
			break;
		case R.id.iv_refresh:
			webView.reload();
			StatUtil.logEvent("com.evrovan.gamecenter.floatwindow", "btn_refresh", "", "");
			break;
		case R.id.iv_coin:
			// A logged-out tap opens the login dialog, which also dismisses the panel, while a
			// logged-in tap collects coins.
			if (userInfo == null) {
				showLoginDialog();
			}else {
				collectCoin(v);
			}
			StatUtil.logEvent("com.evrovan.gamecenter.floatwindow", "btn_collect_coin", "", "");
			break;
		case R.id.rl_speedup:
			// This view is passed as the SpeedupListener, so the task reports start and finish
			// back to the speed-up button.
			Thread t = new Thread(new SpeedupTask(context,this));
			t.start();
			StatUtil.logEvent("com.evrovan.gamecenter.floatwindow", "btn_speedup", "", "");

			break;
			case R.id.rl_raiders:
				pageState = FV_STATE_RAIDERS;
				// Clearing the adapter stops the previous page's rows from showing while the new
				// load runs.
				listView.setAdapter(null);
				loadRaiders();
				frontView.setVisibility(View.GONE);
				backView.setVisibility(View.VISIBLE);
				StatUtil.logEvent("com.evrovan.gamecenter.floatwindow", "btn_raiders", "", "");
		break;
		case R.id.rl_giftpack:
			pageState = FV_STATE_GIFTPACK;
			listView.setAdapter(null);
			loadGiftPack();
			frontView.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
			// The opened flag is saved both to the database and to the in-memory gameInfo.
			GameDatabase.getInstance(getContext().getApplicationContext()).setGiftOpened(gameInfo.pkgName, true);
			gameInfo.isGiftOpened = true;
			StatUtil.logEvent("com.evrovan.gamecenter.floatwindow", "btn_giftpack", "", "");
		break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses only while shown, and the event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside touches are checked before normal handling, and the result of the default
		// handling is still returned.
		handleOutsideTouch(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void setHand(GCFloatHand hand) {
		this.hand = hand;
	}
	
	@Override
	public void show() {
		if (isShowing()) {
			return;
		}

		// The window wraps its content, sits centered over other apps and is not focusable, so key
		// input keeps going to the app underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT); 
		params.gravity = Gravity.CENTER;
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).addView(this, params);
		Animation inAni = AnimationUtils.loadAnimation(context, R.anim.floatwindow_anim_in);
		inAni.setInterpolator(new AccelerateInterpolator());
		inAni.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
		inAni.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// showing becomes true only when the animation starts, not when addView returns.
				showing = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		rootView.startAnimation(inAni);
	}
	
}
