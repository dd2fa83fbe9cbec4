/*
 * Shows one gift pack's details and its purchased state. initData reads category, package name and
 * source page from the intent. If a serialized pack in the intent already carries an exchange code
 * and valid time, initData shows the success layout at once. It then calls loadDetail, which
 * builds one of two request types, passes this activity to it and executes it. showGiftPack fills
 * the detail views from a JSON response, and showBuySuccess swaps in the success layout and sets
 * exchanged, which stops further loads. onExit opens the purchase dialog for action 1, and
 * onDestroy clears the exit listener held by GameUtils.
 */
package com.evrovan.gamecenter.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.fragment.MyGiftFragment;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.request.GiftDetailConnector;
import com.evrovan.gamecenter.request.LibaoDetailRequest;
import com.evrovan.gamecenter.util.DateUtils;
import com.evrovan.gamecenter.util.ExitListener;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.view.downloadview.GiftPageDownlodButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 礼包详情页
 */
public class GiftPackInfoActivity extends BaseActivity implements ExitListener {
	/**
	 * Intent extra keys. initData throws if the category, package name or from-page extra is
	 * empty; the gift pack extra is optional.
	 */
	private static final String EXTRA_CATEGORY = "com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY";
	private static final String EXTRA_PACKAGENAME = "com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME";
	private static final String EXTRA_GIFTPACK = "com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_GIFTPACK";
	private static final String EXTRA_FROMPAGE = "com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE";

	private TextView nameText;
	private RatingBar ratingBar;
	private TextView remainText;
	private TextView contentText;
	private TextView useDescriptionText;
	private TextView buyButton;
	private ImageView iconView;
	private TextView sourceText;
	private ScrollView contentScroll;
	private TextView goldText;
	private View copyCodeLayout;
	private TextView useMethodText;
	private TextView timeText;
	/** 兑换码 */
	TextView activationCodeText;
	private Button giftInfoButton;
	private GiftPageDownlodButton statusButton;

	/** 布局：购买成功 */
	private View buySuccessLayout;

	/**
	 * One listener instance serves the buy button, source text, gift info button and copy-code
	 * layout.
	 */
	private GiftPackInfoClickListener clickListener;
	/**
	 * The request most recently started by loadDetail, typed as the common base of both request
	 * classes.
	 */
	private BaseApiRequest request;

	/** 页面执行时的分类， 待传递给服务器端 */
	String category;
	/** 页面执行时传入的packageName， 待传递给服务器端 */
	String packageName;
	/** 页面执行时传入的 fromPage */
	private String fromPage;

	/** 当前的礼包的详情信息 */
	GiftPack giftPack;

	/** 标志当前是否兑换了礼包 */
	boolean exchanged;
	/** 是否已经购买过该礼包 */
	boolean purchased = false;

	/** 格式yyyy-MM-dd */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * The listener is created before setContentView so each view found below can be wired to it
	 * immediately.
	 */
	@Override
	public void initViews() {
		super.initViews();

		clickListener = new GiftPackInfoClickListener(this);

		setTitle(R.string.gift_pack_detail);
		setContentView(R.layout.activity_giftpack_info);
		nameText = (TextView) findViewById(R.id.tv_gift_pack_name);
		ratingBar = (RatingBar) findViewById(R.id.gift_ratebar);
		remainText = (TextView) findViewById(R.id.gift_remain);
		contentText = (TextView) findViewById(R.id.gift_content);
		useDescriptionText = (TextView) findViewById(R.id.gift_usemethod);

		buyButton = (TextView) findViewById(R.id.tv_buy_status);
		buyButton.setOnClickListener(clickListener);

		iconView = (ImageView) findViewById(R.id.iv_icon);
		sourceText = (TextView) findViewById(R.id.tv_gift_source);
		sourceText.setOnClickListener(clickListener);

		contentScroll = (ScrollView) findViewById(R.id.sv_content);
		goldText = (TextView) findViewById(R.id.tv_gold);
		useMethodText = (TextView) findViewById(R.id.tv_usemethod);
		timeText = (TextView) findViewById(R.id.tv_time);
		activationCodeText = (TextView) findViewById(R.id.tv_activation_code);
		giftInfoButton = (Button) findViewById(R.id.btn_gift_info);
		giftInfoButton.setOnClickListener(clickListener);

		statusButton = (GiftPageDownlodButton) findViewById(R.id.btn_status);

		copyCodeLayout = findViewById(R.id.fl_copy_activated_code);
		copyCodeLayout.setOnClickListener(clickListener);

		buySuccessLayout = findViewById(R.id.layout_buysuccess_root);
	}

	/**
	 * 判断是否 过期
	 */
	public boolean isOutdated(String validTime) {
		// The date is parsed as yyyy-MM-dd, which yields midnight at the start of that day in the
		// default time zone. A pack is therefore outdated from just after midnight at the start of
		// its valid day, not at day's end. An unparsable string prints the stack trace and falls
		// through to false, so it counts as still valid.
		try {
			Date date = dateFormat.parse(validTime);
			long validTimeStamp = date.getTime();
			if (System.currentTimeMillis() > validTimeStamp) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return false;
	}

	// 过期时间显示
	@SuppressLint("SimpleDateFormat")
	public String formatValidTime(String validTime) {
		// Uses its own formatter with the same pattern, turns the day into its midnight timestamp
		// and lets DateUtils.formatOutdate render it against the current time. A parse failure
		// returns an empty string, which leaves timeText blank.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date date = simpleDateFormat.parse(validTime);
			long validTimeStamp = date.getTime();
			String remain = DateUtils.formatOutdate(
					System.currentTimeMillis(), validTimeStamp, getResources());
			return remain;
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return "";
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			category = intent.getStringExtra(EXTRA_CATEGORY);
			packageName = intent.getStringExtra(EXTRA_PACKAGENAME);
			fromPage = intent.getStringExtra(EXTRA_FROMPAGE);
		}
		// All three extras are mandatory; any empty one aborts creation with
		// IllegalArgumentException.
		if (TextUtils.isEmpty(category) || TextUtils.isEmpty(packageName)
				|| TextUtils.isEmpty(fromPage)) {
			throw new IllegalArgumentException(
					"packagename 、 category 、mPage must not be null");
		}
		giftPack = (GiftPack) intent.getSerializableExtra(EXTRA_GIFTPACK);
		// A pack passed in with both exchange code and valid time is shown as purchased right
		// away, unless the inherited viewState is 1. Because showBuySuccess sets exchanged, the
		// loadDetail call below then returns without sending a request.
		if (giftPack != null && !TextUtils.isEmpty(giftPack.getExchangeCode())
				&& !TextUtils.isEmpty(giftPack.getValidTime())
				&& viewState != 1) {
			showBuySuccess();
			setViewState(2);
		}
		loadDetail();
	}

	/**
	 * 显示请求到的礼包详情
	 */
	void showGiftPack(JSONObject msg) {
		// A null response sets view state 1 and leaves the views as they were. Otherwise the
		// response replaces any pack taken from the intent.
		if (msg == null) {
			setViewState(1);
			return;
		} else {
			giftPack = new GiftPack(msg);
		}

		nameText.setText(giftPack.getName());
		ratingBar.setMax(100);
		// Remaining share as a percentage for a bar whose max is 100: 30 left of 120 gives 100.0 *
		// 30 / 120 = 25.
		final int progress = (int) (100.0 * giftPack
				.getAlivableCount() / giftPack.getTotalCount());
		ratingBar.setProgress(progress);
		remainText.setText(getResources().getString(
				R.string.format_giftpack_remain, progress));
		sourceText.setText(giftPack.getSource());
		useDescriptionText.setText(giftPack.getUseDescription());
		goldText.setText(giftPack.getPrice() + "金币");
		MyVolley.getImageLoader().get(
				giftPack.getGame_icon(),
				ImageLoader.getImageListener(iconView, R.drawable.default_icon,
						R.drawable.default_icon), 90, 90, null);

		// The label is reset to "buy" on every response; setSoldOut or setOutdated below may
		// overwrite it.
		buyButton.setText(R.string.buy_giftpack);
		if (!TextUtils.isEmpty(giftPack.getPackContent())) {
			StringBuilder packContent = new StringBuilder();
			// Items are split on the full-width comma and rejoined one per line, with no trailing
			// break: three items become three lines.
			String[] pickItems = giftPack.getPackContent().split("，");
			int i = 0;
			for (int length = pickItems.length; i < length; i++) {
				packContent.append(pickItems[i]);
				if (i != length - 1) {
					packContent.append("\r\n");
				}
			}
			contentText.setText(packContent.toString());
		}

		// Sold-out is checked before expiry, so a pack that is both ends with the outdated label.
		if (giftPack.getAlivableCount() <= 0) {
			setSoldOut();
		}

		if (isOutdated(giftPack.getValidTime())) {
			setOutdated();
		}

		// Forces the detail layout even if showBuySuccess had shown the success layout earlier.
		setViewState(2);
		showDetailView();
	}

	/**
	 * 请求礼包详情
	 */
	final void loadDetail() {
		// Returns once showBuySuccess has run, so a purchased pack keeps its success screen.
		if (exchanged) {
			return;
		}

		// The view state is set to 0 before the request; showGiftPack later moves it to 2 on data
		// or 1 on null.
		setViewState(0);

		// When the pack was opened from MyGiftFragment or purchased is set, the request carries
		// the token and user id from UserManager. Otherwise only category and package name are
		// sent.
		if (fromPage.equals(MyGiftFragment.class.getSimpleName()) || purchased) {
			request = new GiftPackInfoCallback(this, this);
			UserInfo userInfo = UserManager.getInstance(this).getUserInfo();
			((LibaoDetailRequest) request).setToken(userInfo.getToken());
			((LibaoDetailRequest) request).setCategory(category);
			((LibaoDetailRequest) request).setGamePackage(packageName);
			((LibaoDetailRequest) request).setUserId(userInfo.getUserId());
		} else {
			request = new GiftPackInfoJsonCallback(this, this);
			((GiftDetailConnector) request).setCategory(category);
			((GiftDetailConnector) request).setGamePackage(packageName);
		}
		request.execute();
	}

	/**
	 * 领取成功
	 */
	final void showBuySuccess() {

		// Binds the download button to the pack's related game, passing this activity's simple
		// name as the source page.
		statusButton.bind(giftPack.getRelativeGame(),
				giftPack.getGameApkUrl(), giftPack.getGameDocId(),
				giftPack.getGamePackName(), null, giftPack.getGame_icon(),
				GiftPackInfoActivity.class.getSimpleName(),
				giftPack.getGamePackName());

		// Hides the detail scroll and buy button and shows the success layout; showDetailView does
		// the reverse.
		contentScroll.setVisibility(View.GONE);
		buyButton.setVisibility(View.GONE);
		buySuccessLayout.setVisibility(View.VISIBLE);
		setTitle(R.string.buy_success);
		useMethodText.setText(giftPack.getUseDescription());

		timeText.setText(formatValidTime(giftPack.getValidTime()));
		activationCodeText.setText(getResources().getString(
						R.string.format_activated_code,
						giftPack.getExchangeCode()));

		// exchanged makes later loadDetail calls return early; purchased is read by loadDetail
		// when it picks the request type.
		exchanged = true;
		purchased = true;
	}

	private void showDetailView() {
		contentScroll.setVisibility(View.VISIBLE);
		buyButton.setVisibility(View.VISIBLE);
		buySuccessLayout.setVisibility(View.GONE);
		setTitle(R.string.gift_pack_detail);
	}

	private void setSoldOut() {
		// Both setSoldOut and setOutdated disable and grey the button. No method in this class
		// enables it again.
		buyButton.setEnabled(false);// 在判断不可领取的时候，设置不可点击
		buyButton
				.setTextColor(getResources().getColor(
						R.color.positive_button_textcolor_unable));
		buyButton.setText(R.string.sold_out);
	}

	private void setOutdated() {
		buyButton.setEnabled(false);// 在判断不可领取的时候，设置不可点击
		buyButton
				.setTextColor(getResources().getColor(
						R.color.positive_button_textcolor_unable));
		buyButton.setText(R.string.outdate);
	}

	/**
	 * 显示购买对话框
	 */
	final void showBuyDialog() {
		// Builds the confirmation dialog. Confirm goes to GiftPackExchangeClickListener and cancel
		// to GiftPackDismissListener; each gets the dialog plus a page string and an action
		// string.
		final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		View view = View.inflate(this, R.layout.dialog_buy_gift_pack, null);

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		Button positiveButton = (Button) view.findViewById(R.id.certain_btn);
		Button negativeButton = (Button) view.findViewById(R.id.cancle_btn);

		TextView msg = (TextView) view.findViewById(R.id.tv_content);
		msg.setText(R.string.question_decide_to_but);
		TextView tvNeed = (TextView) view.findViewById(R.id.tv_need_gold);
		tvNeed.setText(getResources().getString(
				R.string.you_will_cost, giftPack.getPrice()));

		positiveButton.setOnClickListener(new GiftPackExchangeClickListener(
				this, "page_giftpack", "buy_ok",
				dialog));
		negativeButton.setOnClickListener(new GiftPackDismissListener(this,
				"page_giftpack", "cancel", dialog));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wp = window.getAttributes();
		// The dialog is 80% of the display width: a 1080-pixel display gives 864.
		wp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		window.setAttributes(wp);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the exit listener in GameUtils when this activity is destroyed.
		GameUtils.setExitListener(null);
	}

	/**
	 * 回调接口
	 */
	@Override
	public void onExit(int actionId) {
		// Only action id 1 is handled, and it opens the purchase dialog; other ids do nothing.
		switch (actionId) {
		case 1:
			showBuyDialog();
			break;
		}
	}
}
