/*
 * Hosts a WebView inside the BaseActivity shell. initViews inflates the web layout, configures the
 * settings and clients, and wires the back, forward and refresh buttons. initData then reads the
 * title, URL and force-reload flag from the intent, appends a host-specific user agent and loads
 * the page. Progress width, navigation button state and full-screen custom views are handled by
 * package-level methods, next to the client and listener objects built with this activity. The
 * WebView's onPause and onResume are called by reflection along with the activity lifecycle, and
 * post-destroy work runs on a timer.
 */
package com.evrovan.gamecenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.UserAgentHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class BaseWebActivity extends BaseActivity {
	/**
	 * Sizes the view to a percentage of the display width. For example, a 1080-pixel display at 40
	 * percent gives 1080*40/100 = 432 pixels, with integer division truncating. Only FrameLayout
	 * and RelativeLayout params are changed.
	 */
	final void setWidthPercent(View view,int percent){
		int widthActual=getWindowManager().getDefaultDisplay().getWidth()*percent/100;
		if(view.getLayoutParams() instanceof FrameLayout.LayoutParams){
			FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)view.getLayoutParams();
			params.width=widthActual;
			view.setLayoutParams(params);
		}
		if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams){
			RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) view.getLayoutParams();
			params.width=widthActual;
			view.setLayoutParams(params);
		}
		// Every update cancels any pending progressRunnable, and a new one is posted 500 ms later
		// only at exactly 100, so intermediate updates never trigger it.
		progressBar.removeCallbacks(progressRunnable);
		if(percent==100)
			progressBar.postDelayed(progressRunnable, 500);
	}

		private void initUserAgent(String webUrl) {
			Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:"+webUrl);
			String host = webUrl;
			if (TextUtils.isEmpty(host) || !host.startsWith("http://"))
				Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:"+host+" not start with http://");
			else {
				host = host.substring(7);
				if (!TextUtils.isEmpty(host)) {
					if (!host.contains("/"))
						Logger.logVerbose("WapUserAgentUtil", "initWebViewUserAgent:"+host+" not has /");
					else{
						host = host.substring(0, host.indexOf("/"));
						String ua = UserAgentHelper.getInstance().getUserAgent(host);
						// An empty agent leaves the WebView's default unchanged; otherwise the
						// agent is appended after a space rather than replacing the default.
						if (!TextUtils.isEmpty(ua)) {
							WebSettings ws = webView.getSettings();
							String u=ws.getUserAgentString()+ " " + ua ;
							Logger.logVerbose("WapUserAgentUtil", "using ua:"+ua);
							ws.setUserAgentString(u);
						}
					}
				}
			}
		}

		/**
		 * Created at the end of initViews, and setWidthPercent uses it, so setWidthPercent must
		 * not run before initViews.
		 */
		DelayedWebLoader progressRunnable;
	String title;

	/** 网页的地址 */
	public String url;

	private WebChromeClient.CustomViewCallback customViewCallback;
	ImageView progressBar;
	protected WebView webView;
	private ImageButton backButton2, forwardButton, refreshButton;
	private FrameLayout fullscreenContainer;
	View customView = null;
	boolean forceReload = false;
	private WebNavigationClickListener navListener;


	/**
	 * Set to 1 when initData starts loading, and reset to 0 by updateNavState once progress
	 * reaches 100.
	 */
	public int progress = 0;

		/**
		 * The back and forward buttons follow the WebView's history, and the refresh button shows
		 * another image while progress is below 100.
		 */
		void updateNavState(int newProgress) {
			if (webView.canGoBack())
				backButton2.setEnabled(true);
			else
				backButton2.setEnabled(false);
			if (webView.canGoForward())
				forwardButton.setEnabled(true);
			else
				forwardButton.setEnabled(false);

			if (newProgress < 100)
				refreshButton.setImageResource(R.drawable.web_bianbi);
			else {
				progress = 0;
				refreshButton.setImageResource(R.drawable.navigation_refresh_style);
			}
		}

	/**
	 * Calls a public no-argument WebView method by name through reflection. A missing method or a
	 * failing call only prints a stack trace, and a null webView does nothing.
	 */
	private void invokeWebViewMethod(String method) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(method);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/** Hide a custom view. */
	void closeCustomView() {
		// Returns early when no custom view is showing, so the callback is never called in that
		// case.
		if (customView == null)
			return;
		// Removes the full-screen container from the window decor view and clears both references
		// before telling the callback the view is hidden.
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_webactivity);
	


		progressBar = (ImageView) findViewById(R.id.web_progressiv);
		webView = (WebView) findViewById(R.id.webview);
		initWebSettings();
		navListener = new WebNavigationClickListener(this);
		backButton2 = (ImageButton) findViewById(R.id.navigation_backward);
		backButton2.setEnabled(false);
		backButton2.setOnClickListener(navListener);
		forwardButton = (ImageButton) findViewById(R.id.navigation_forward);
		forwardButton.setEnabled(false);
		forwardButton.setOnClickListener(navListener);
		refreshButton = (ImageButton) findViewById(R.id.navigation_refresh);
		refreshButton.setOnClickListener(navListener);
		titleIcon.setVisibility(View.GONE);

		// The back image is hidden and the left text shows the back label instead; that text
		// already carries BaseActivity's shared click listener.
		backButton.setVisibility(View.GONE);
		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setText(R.string.back);
		backButton.setOnClickListener(new BaseWebBackClickListener(this));
		  progressRunnable= new DelayedWebLoader(this);
	}

	/** 加载数据 */
	@Override
	public void initData() {
		// super.initData sets the loading state first; the content state is set at the end, once
		// the load has started.
		super.initData();
		Intent intent = getIntent();
		title = intent.getStringExtra("android.app.Activity.WebActivity.EXTRA_TITLE");
		url = intent.getStringExtra("android.app.Activity.WebActivity.EXTRA_URL");
		String from = intent.getStringExtra("from");
		if ("notify".equals(from)) {
			// The message id falls back to -4 when the intent has no such extra.
			int msgid = intent.getIntExtra("fromid", -4);
			StatsReporter.reportClick("notification", "push_click", BaseWebActivity.class.getSimpleName(), "msgid:"
					+ msgid);
		}

		// An empty URL is only logged, and the load still goes ahead with it.
		if (TextUtils.isEmpty(url))
			Logger.logDebug("BaseWebActivity", "BaseWebActivity.onCreate received an empty url");
		if (!TextUtils.isEmpty(title))
			setTitle(title);

		// The flag is stored in a field here and is not read again in this method.
		forceReload = intent.getBooleanExtra("android.app.Activity.WebActivity.EXTRA_FORCERELOAD", false);
		String workingUrl = url;
		initUserAgent(workingUrl);
		webView.loadUrl(workingUrl);
		progress = 1;
		// 显示内容
		setViewState(2);

	}

	/**
	 * A single static instance shared by every subclass.
	 */
	protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebSettings() {
		WebSettings settings = webView.getSettings();
		// JavaScript is enabled (and set again below), plugins and DOM storage are on, and form
		// data is saved while passwords are not.
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/com.evrovan.gamecenter/databases/");
		settings.setDomStorageEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// The web client, the chrome client and the download listener are each given this
		// activity.
		webView.setWebViewClient(new BaseWebViewClient(this));
		webView.setWebChromeClient(new BaseWebChromeClient(this));
		webView.setDownloadListener(new WebDownloadHandler(this));
	
	}




	public void goBackWeb() {
		webView.goBack();
	}

	public void goForwardWeb() {
		webView.goForward();
	}



	@Override
	protected void onDestroy() {
		// The task runs once, after the platform zoom-controls timeout, on the Timer's own thread
		// rather than the UI thread. The timer is cancelled in finally so its thread ends even if
		// the task throws.
		super.onDestroy();
		long timeout = ViewConfiguration.getZoomControlsTimeout();
		final Timer timer = new Timer();
		final TimerTask tt = new BaseWebTimerTask(this);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					tt.run();
				} finally {
					timer.cancel();
				}
			}
		}, timeout);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView by reflection after the base class has reported the time on page.
		invokeWebViewMethod("onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
	}

}
