/*
 * Runs a slot-machine style lottery for one prize item. initData takes the PresentItem from the
 * intent extras, or requests it by category when it is absent, and bindPresent fills the detail
 * views, builds the three-wheel controller and starts a winners request. pump toggles the wheels:
 * while they are rolling it stops them; otherwise it checks login, free draws against gold and
 * connectivity, then starts the wheels together with a draw request. drawCount, which this file
 * only reads, is compared against a limit of three to choose button text, background and the
 * remaining-chance tips. onResume asks for the free-draw count whenever a user is logged in.
 */
package com.evrovan.gamecenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.PresentItem;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.fragment.GiftStoreFragment;
import com.evrovan.gamecenter.imageloader.ImageViewLoadListener;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.imageloader.ScaleBitmapPolicy;
import com.evrovan.gamecenter.request.LotteryNumConnector;
import com.evrovan.gamecenter.request.LotteryConnector;
import com.evrovan.gamecenter.request.LotteryWinnerRequest;
import com.evrovan.gamecenter.request.PrizeDetailRequest;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.ToastUtil;
import com.evrovan.gamecenter.view.LoginDialog;
import com.evrovan.gamecenter.view.wheel.WheelController;
import com.evrovan.gamecenter.view.wheel.WheelView;

/**
 * Screen logic stays here, while request callbacks, wheel events and dialog buttons go to separate
 * listener classes that each receive this activity.
 */
public class LotteryActivity extends BaseActivity {

    /**抽奖礼包详情UI*/
    private TextView presentNameText;
    private TextView giftPackDescText;
    private ImageView prizeIcon;
    // 礼品描述
    private TextView presentContentText;
    // 购买礼包
    private TextView buyText;
    // 提示
    TextView tipsText;
    // 玩游戏领金币
    private View getCoinView;

    AnimationDrawable rollAnimation;
    Button lotteryButton;

    // 用户信息
    UserInfo user;
    // 礼品信息
    PresentItem present;
    WheelController wheel;
    // 获奖信息
    TextView prizerText;

    /**
     * Draws already used, checked against three free draws: drawCount 1 leaves 2 free, and at 3 or
     * more the remaining count is at most 0, so draws cost gold.
     */
    int drawCount = 0;
    // 正在等待抽奖结果返回
    boolean waitingResult = false;
    // 当前是否在转动中
    boolean isSpinning = false;
    
    /**
     * 将“免费抽奖”按钮的文字，根据剩余次数变成“金币”抽奖
     * @param button
     */
    private void updateButtonText(Button button) {
        // For example drawCount 2 gives remainCount 1 and the plain continue text, while drawCount
        // 3 gives 0 and the paid text.
        int remainCount = 3 - drawCount;
        if (remainCount <= 0) {
            button.setText("花10金币继续抽奖");
        } else {
            button.setText("继续抽奖");
        }
    }

    /**
     * 显示剩余的免费次数
     * @param textView
     */
    private void showRemainChances(TextView textView) {
        // The positive count is formatted into the lottery_chances_remain string resource, so
        // drawCount 1 shows 2.
        int remainCount = 3 - drawCount;
        if (remainCount <= 0) {
            textView.setText("今天的免费机会已用完");
        } else {
            textView.setText(getResources().getString(R.string.lottery_chances_remain, remainCount));
        }
    }

    /**
     * 按照礼品信息，设置活动详情UI
     * @param item
     */
    void bindPresent(PresentItem item) {
        // 礼品名
        presentNameText.setText(present.getName());
        // 礼包描述
        giftPackDescText.setText(present.getDetail());
        // 提示
        tipsText.setVisibility(View.INVISIBLE);
        // Tips stay hidden and empty until refreshControls makes them visible with the remaining
        // chances.
        tipsText.setText("");
        // 礼品描述
        presentContentText.setText(present.getDescription());
        // 礼包价格
        buyText.setText(present.getPrice() + "金币购买礼包");

        // The cast requires the ll_animtaion background to be an AnimationDrawable, or this throws
        // ClassCastException.
        rollAnimation = (AnimationDrawable) findViewById(R.id.ll_animtaion).getBackground();
        // The wheel configuration is chosen from the prize category, and pump dereferences wheel,
        // so bindPresent must run before any pump.
        wheel = new WheelController(this
                , (WheelView) findViewById(R.id.wv_left)
                , (WheelView) findViewById(R.id.wv_middle)
                , (WheelView) findViewById(R.id.wv_right)
                , WheelController.forCategory(present.getCategory()));

        // Loads the list of past winners, and its callback gets this activity so it can update the
        // screen.
        LotteryWinnerRequest connector = new LotteryWinnerRequest(this);
        connector.setCallback(new LotteryWinnerCallback(this));
        connector.execute();
        
        if(!TextUtils.isEmpty(item.getPrize_url()) && item.getPrize_url().startsWith("http://")){
            // Requested at 134 by 103 with a scaling policy, with the default logo used for both
            // the loading and error images.
            MyVolley.getImageLoader().get(item.getPrize_url(), new ImageViewLoadListener(item.getPrize_url(), prizeIcon, R.drawable.present_detail_default_logo,
                    R.drawable.present_detail_default_logo), 134, 103, new ScaleBitmapPolicy(), GiftStoreFragment.class.getSimpleName());
        }
        StatsReporter.reportPage("lottery_lotterydetail_page,cid:" + present.getCategory());
    }
    
    /**
     * 按下泵时调用的函数
     */
    final void pump() {
        // A press while the wheels roll stops them, so the same button both starts and stops a
        // round.
        if (wheel.isRolling()) {
            wheel.stop();
        } else {
            // Reported before user is re-read, so the username comes from the previously cached
            // user.
            StatsReporter.reportClick(LotteryActivity.class.getCanonicalName(), "lottery_clickpump,cid:" + present.getCategory(), "", "username:"
                    + (user == null ? "" : user.getUserId()));

            // Re-read on every press because the user may have logged in or out since the last
            // check.
            user = UserManager.getInstance(LotteryActivity.this).getUserInfo();

            if (user == null) {
                new LoginDialog(LotteryActivity.this).show();
            } else {
                StatsReporter.reportClick(LotteryActivity.class.getCanonicalName(), "lottery_participation,cid:" + present.getCategory(), "",
                        "username:" + user.getUserId());

                // Gold is only checked once the free draws are used up, and the check rejects
                // exactly 10 gold too: drawCount 3 with 10 gold shows the toast.
                if (3 - drawCount <= 0
                        && user.getGold() <= 10) {
                    ToastUtil.getInstance().showShort(LotteryActivity.this, "金币不足");
                } else {
                    // Checked before the wheels start, so they never spin without a request going
                    // out.
                    if (isNetworkConnected() == false) {
                        ToastUtil.getInstance().showShort(LotteryActivity.this, "网络未连接，无法抽奖");
                        return;
                    }
                    waitingResult = false;
                    LotteryConnector connector = new LotteryConnector(LotteryActivity.this);
                    connector.setUserId(user.getUserId());
                    connector.setToken(user.getToken());
                    connector.setCategory(present.getCategory());
                    connector.setCallback(new LotteryResultCallback(LotteryActivity.this));

                    // A new listener is attached for each round before the wheels start.
                    wheel.setListener(new LotteryWheelListener(LotteryActivity.this));
                    wheel.start();
                    // The request runs after the wheels start, so they spin while the result is
                    // pending.
                    connector.execute();
                }
            }
        }
    }
    
    /**
     * Returns false when there is no active network at all.
     */
    private boolean isNetworkConnected(){
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return activeInfo == null ? false : activeInfo.isConnected();
    }

    /**
     * 刷新相关控件
     */
    final void refreshControls() {
        tipsText.setVisibility(View.VISIBLE);
        // The coin-styled background appears once the free draws are used up, and the start style
        // appears otherwise.
        if (3 - drawCount <= 0) {
            lotteryButton.setBackgroundResource(R.drawable.button_lottery_with_coin_style);
        } else {
            lotteryButton.setBackgroundResource(R.drawable.button_lottery_start_style);
        }
        tipsText.setVisibility(View.VISIBLE);
        showRemainChances(tipsText);
    }

    /**
     * 显示抽中奖品后的获得奖品对话框
     */
    final void showBingleDialog() {
        // Win dialog: the close and fill-in-info buttons and the dismiss event each get their own
        // listener bound to this dialog.
        final Dialog bingle_dialog = new Dialog(LotteryActivity.this);
        bingle_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bingle_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_background);
        View view = LayoutInflater.from(LotteryActivity.this).inflate(R.layout.dialog_lottery_bingle, null);

        view.findViewById(R.id.iv_close).setOnClickListener(new LotteryCloseListener(this, bingle_dialog));
        view.findViewById(R.id.btn_write_info).setOnClickListener(new LotteryPrizeListener(this, bingle_dialog));
        bingle_dialog.setOnDismissListener(new LotteryDismissTipListener(this));
        bingle_dialog.setContentView(view);
        bingle_dialog.show();
    }

    /**
     * 显示未中奖的对话框
     */
    final void showNoBingleDialog() {
        final Dialog nobingle_dialog = new Dialog(LotteryActivity.this);
        nobingle_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nobingle_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_background);
        View view = LayoutInflater.from(LotteryActivity.this).inflate(R.layout.dialog_lottery_nobingle, null);
        // Chances and button text reflect drawCount at the moment the dialog is built.
        showRemainChances((TextView) view.findViewById(R.id.tv_middle));
        updateButtonText((Button) view.findViewById(R.id.btn_lottery_continue));

        view.findViewById(R.id.btn_lottery_continue).setOnClickListener(new LotteryDrawListener(this, nobingle_dialog));
        view.findViewById(R.id.ll_play).setOnClickListener(new LotteryHighScoreClickListener(this, nobingle_dialog));

        view.findViewById(R.id.iv_close).setOnClickListener(new LotteryDismissListener(this, nobingle_dialog));

        nobingle_dialog.setContentView(view);
        // Skips showing when the activity is finishing, because showing a dialog over a finishing
        // activity's window can throw.
        if (isFinishing() == false) {
            nobingle_dialog.show();
        }
    }

    /***
     * 用来提醒用户是否要兑换礼包，以及需要花多少金币
     */
    final void showBuyDialog() {
        // Like pump, the click is reported with the cached user before it is refreshed.
        StatsReporter.reportClick(LotteryActivity.class.getCanonicalName(), "lottery_clickbuy,cid:" + present.getCategory(), "", "username:"
                + (user == null ? "" : user.getUserId()));
        user = UserManager.getInstance(LotteryActivity.this).getUserInfo();
        if (user == null) {
            new LoginDialog(LotteryActivity.this).show();
        } else if (user.getGold() < present.getPrice()) {
            ToastUtil.getInstance().showShort(LotteryActivity.this, "金币不足");
        } else {
            final Dialog myDialog = new Dialog(LotteryActivity.this, R.style.myDialogTheme);
            View layout = View.inflate(this, R.layout.dialog_buy_gift_pack, null);
            myDialog.setContentView(layout);
            Button button_certain = (Button) layout.findViewById(R.id.certain_btn);
            Button button_cancle = (Button) layout.findViewById(R.id.cancle_btn);
            TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
            tv_content.setText(R.string.question_decide_to_but);
            final TextView tv_need_gold = (TextView) layout.findViewById(R.id.tv_need_gold);
            tv_need_gold.setText(getResources().getString(R.string.you_will_cost, present.getPrice()));
            button_certain.setOnClickListener(new LotteryExchangeClickListener(this, myDialog));
            button_cancle.setOnClickListener(new LotteryCancelListener(this, myDialog));
            Window window = myDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog takes 80 percent of the display width, for example 864 pixels on a
            // 1080-pixel screen.
            params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            window.setAttributes(params);
            myDialog.show();
        }
    }

    @Override
    public void initViews() {

        super.initViews();

        // The view lookups below need this layout, so it must be set before any findViewById.
        setContentView(R.layout.activity_lottery);
        // A single listener instance serves the lottery button, the buy text and the get-coin
        // view.
        clickListener = new LotteryButtonListener(LotteryActivity.this);
        prizeIcon = (ImageView) findViewById(R.id.iv_icon);
        presentNameText = (TextView) findViewById(R.id.tv_present_name);
        giftPackDescText = (TextView) findViewById(R.id.tv_giftpack_desc);
        presentContentText = (TextView) findViewById(R.id.tv_present_content);
        lotteryButton = (Button) findViewById(R.id.btn_lottery);
        lotteryButton.setOnClickListener(clickListener);
        buyText = (TextView) findViewById(R.id.tv_buy);
        buyText.setOnClickListener(clickListener);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        getCoinView = findViewById(R.id.btn_get_coin);
        getCoinView.setOnClickListener(clickListener);
        prizerText = (TextView) findViewById(R.id.tv_prizer);

    }

    @Override
    public void initData() {

        setViewState(2);

        // Assumes the intent carries extras; getExtras returning null would throw here.
        present = (PresentItem) getIntent().getExtras().getSerializable(PresentItem.class.getSimpleName());
        if (present != null) {
            bindPresent(present);
        } else {
            // Without a serialized item, only a category id is read, and the detail is fetched
            // from the server instead.
            int category = getIntent().getExtras().getInt("category");
            setViewState(0);
            PrizeDetailRequest request = new PrizeDetailRequest(LotteryActivity.this);
            request.setCallback(new LotteryPrizeCallback(LotteryActivity.this));
            request.setCategory(category);
            request.execute();
        }

    }
    

    /**
     * Created in initViews and shared by three clickable views.
     */
    private LotteryButtonListener clickListener = null;


    @Override
    protected void onResume() {
        super.onResume();
        // Built on every resume but only executed when a user is logged in.
        LotteryNumConnector connector = new LotteryNumConnector(this);
        connector.setCallback(new LotteryFreeCountCallback(this));
        user = UserManager.getInstance(LotteryActivity.this).getUserInfo();
        if (user != null) {
            tipsText.setVisibility(View.VISIBLE);
            connector.setUserId(user.getUserId());
            connector.setToken(user.getToken());
            connector.execute();
        } else {
            // Logged-out users have no free-draw count, so the tips are hidden.
            tipsText.setVisibility(View.INVISIBLE);
        }
    }
}
