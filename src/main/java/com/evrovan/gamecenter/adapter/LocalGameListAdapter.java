/*
 * Fills a list of game rows. Each row shows a rounded icon, a new or baodian mark, a gift hint,
 * the last play time and a pending coin, and getView wires its taps to small listener classes that
 * call back into the adapter. The context, userInfo and callback fields are shared with those
 * listeners. userInfo is reloaded from UserManager on every bind and before each coin tap, and
 * CollectCoinCallback reads it after the network reply. Gift and coin changes are saved through
 * GameDatabaseManager, and the list is redrawn through notifyDataSetChanged or the owner's
 * refresh.
 */
package com.evrovan.gamecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.activity.MainActivity;
import com.evrovan.gamecenter.activity.PlayGameActivity;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.bean.GiftPack;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.config.GameDatabaseManager;
import com.evrovan.gamecenter.download.interfaces.AppLauncher;
import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.stats.PlayGameNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.BitmapUtils2;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.Navigator;
import com.evrovan.gamecenter.view.CoinBackgroundImageView;
import com.evrovan.gamecenter.view.LoginDialog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LocalGameListAdapter extends BaseAdapter {

	
	/**
	 * Package-visible so the listener classes can start activities, services and toasts with it.
	 */
	Context context;
	private java.util.ArrayList<MyGameInfo> gameList;
	private Resources resources;
	/**
	 * Overwritten by bindGiftView and CollectCoinClickListener; null means no user is logged in.
	 */
	UserInfo userInfo;
	/**
	 * Called only after a successful coin collection for a logged-in user.
	 */
	ItemActionCallback callback;
	/**
	 * Rounded icons keyed by docid. The soft references let bitmaps be dropped under memory
	 * pressure, after which getView rebuilds them.
	 */
	private HashMap<String, SoftReference<Bitmap>> iconCache = new HashMap<String, SoftReference<Bitmap>>();
	public LocalGameListAdapter(Context context ,java.util.ArrayList<MyGameInfo> gameList, UserInfo userInfo, ItemActionCallback callback) {
		super();
		this.context = context;
		this.gameList = gameList;
		this.resources = context.getResources();
		this.userInfo = userInfo;
		this.callback = callback;
	}
	
	/**
	 * Turns a duration in milliseconds into a Chinese "last played X days Y hours Z minutes" label
	 * and drops leftover seconds. Example: 3,700,000 ms is 3700 s, which gives 1 hour with 100 s
	 * left, then 1 minute with 40 s dropped, so the label shows 1 hour 1 minute.
	 */
	private String formatLastPlayTime(int duration){
		int day =0 ,hour = 0, min=0, sec = 0;
		StringBuilder result = new StringBuilder();
		sec = duration / 1000;
		// Taken before the seconds are reduced, so it is true only when the whole duration is at
		// most a minute.
		boolean lower = sec <= 60;
		if(sec > 60 * 60 * 24){
			day = sec / (60 * 60 * 24);
			sec -= day * (60 * 60 * 24);
		}
		
		if(sec > 60 * 60 ){
			hour = sec / (60 * 60);
			sec -= hour * 60 * 60;
		}
		
		if(sec > 60){
			min = sec / 60;
			sec -= min * 60;
		}
		// Rounds a sub-minute play up: 45,000 ms gives sec 45, so min becomes 1.
		if(lower && sec > 0){
			min ++;
		}
		if(day > 0){
			result.append("上次玩了" + day + "天" +hour+"小时" +min+"分钟" );
		}else if(hour >0){
			result.append("上次玩了"+hour+"小时" +min+"分钟");
		}else if(min >0){
			result.append("上次玩了"+min+"分钟");
		}else {
			// Reached when min is still 0, which happens for durations under 1000 ms; these are
			// also shown as 1 minute.
			result.append("上次玩了1分钟");
		}
		
		
		return result.toString();
	}
	
	/**
	 * MediaPlayer.create prepares the sound synchronously, so the sound starts on a new thread
	 * instead of the UI thread.
	 */
	private void playCoinSound(){
		Thread t = new Thread(new CoinSoundRunnable(this));
		t.start();
		
	}

	/**
	 * Gives the tapped coin view its coin backdrop, then plays the fly-away set and the sound.
	 * FadeOutAnimationListener hides the view and clears the backdrop when the set ends.
	 */
	void collectCoinAnimation(View v){
		v.setBackgroundResource(R.drawable.coin_icon_bg);
		AnimationSet coinSet = createCoinAnimationSet();
		coinSet.setAnimationListener(new FadeOutAnimationListener(this, v));
		v.startAnimation(coinSet);
		playCoinSound();
	}

	/**
	 * A separate set with the same timing for each tap, so every tapped view receives its own end
	 * callback.
	 */
	private AnimationSet createCoinAnimationSet(){
		// Rises by 70% of its own height over 300 ms, slowing down as it goes.
		TranslateAnimation upAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,-0.7f);
		upAnimation.setInterpolator(new DecelerateInterpolator());
		upAnimation.setDuration(300);
		
		// Then, from 300 ms, moves 160% of its height downward over 300 ms, speeding up.
		TranslateAnimation downAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,1.6f);
		downAnimation.setDuration(300);
		downAnimation.setInterpolator(new AccelerateInterpolator());
		downAnimation.setStartOffset(300);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		// Fades out between 300 ms and 650 ms, so the set ends with the fade.
		alphaAnimation.setDuration(350);
		alphaAnimation.setStartOffset(300);
		// false keeps each child's own interpolator instead of one shared by the whole set.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(upAnimation);
		animationSet.addAnimation(downAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}
	
	
	
	/**
	 * Shows the text at once; HideTextRunnable starts a 2 s fade 300 ms later, and the view is
	 * hidden when the fade ends.
	 */
	void showFloatingText(final TextView v,String text){
		v.setText(text);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(2000);
		v.setVisibility(View.VISIBLE);
		v.postDelayed(new HideTextRunnable(this, v, alphaAnimation), 300);
	}

	
	/**
	 * Opens the detail page for the package and docid, reports the click, and sets MainActivity as
	 * the Navigator target.
	 */
	void openGameDetail(String pkgName,String docId){
		Intent intent = new Intent(context,GameDetailActivity.class);
		intent.putExtra("from", PlayGameNames.simpleName);
		intent.putExtra("package_name", pkgName);
		intent.putExtra("docid", docId);
		context.startActivity(intent);
		AppHelper.applyForwardTransition(context);
		StatsReporter.reportClick(PlayGameNames.simpleName, "to_detail", "", pkgName);
		Navigator.getInstance().setTargetClass(MainActivity.class);
	}
	
	/**
	 * Shown instead of collecting when no user is logged in; the dialog's page view is reported.
	 */
	final void showCoinDialog(){
		LoginDialog loginDialog = new LoginDialog(context);
		loginDialog.show();
		StatsReporter.reportPage(LoginDialog.class.getSimpleName());
	}
	
	private void bindGiftView(ViewHolder2 holder, MyGameInfo info) {
		// Reloads the user first, so the shared userInfo reflects the latest login state even when
		// holder or info is null.
		userInfo = UserManager.getInstance(context.getApplicationContext()).getUserInfo();
		
		if (holder == null || info == null)
			return;
		// A row with no gift, or with a gift already opened, hides the hint. openGiftPack sets
		// isGiftOpened, so a gift hint disappears after its first tap.
		if (!info.hasGift || info.isGiftOpened)
			holder.giftHint.setVisibility(View.GONE);
		else {
			Logger.logVerbose("LocalGameListAdapter", "hasGift");
			holder.giftHint.setVisibility(View.VISIBLE);
			holder.giftDetailText.setEnabled(true);
			holder.giftDetailText.setText(info.giftName);
			// Without a user or a category, the row gets the new-gift look and
			// GiftViewClickListener. Otherwise it gets the my-gift look and GiftOpenClickListener,
			// whose path through openGiftPack calls Integer.parseInt on the category.
			if(userInfo == null || TextUtils.isEmpty(info.giftCategory)){
				holder.giftIcon.setImageResource(R.drawable.gift_new_icon);
				holder.giftHint.setBackgroundResource(R.drawable.playgame_locallist_itembg_newgift_selector);
				holder.giftHint.setOnClickListener(new GiftViewClickListener(this, info));
			}else {
				holder.giftIcon.setImageResource(R.drawable.gift_my_icon);
				holder.giftHint.setBackgroundResource(R.drawable.playgame_locallist_itembg_mygift_selector);
				holder.giftHint.setOnClickListener(new GiftOpenClickListener(this, info));
			}
			
		}
	}
	
	
	// Builds a pulse animation set; it is not applied to any view.
	final void playScaleAnimation(){
		// Grows to 110% about the centre over 300 ms, then shrinks back over 150 ms starting at
		// 300 ms.
		ScaleAnimation scaleAnimation1 = new ScaleAnimation(1, 1.1f, 1, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation1.setDuration(300);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.1f, 1, 1.1f, 1,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation2.setStartOffset(300);
		scaleAnimation2.setDuration(150);
		AnimationSet scaleAnimationSet = new AnimationSet(
				false);
		scaleAnimationSet.addAnimation(scaleAnimation1);
		scaleAnimationSet.addAnimation(scaleAnimation2);
	}
	
	private void bindMarkView(ViewHolder2 holder,MyGameInfo info){
    	// isNew wins over hasBaodian. Every branch sets visibility because recycled rows keep
    	// their last state.
    	if(info.isNew){
    		holder.markIcon.setVisibility(View.VISIBLE);
    		holder.markIcon.setImageResource(R.drawable.play_game_new);
    	}else if(info.hasBaodian){
    		holder.markIcon.setVisibility(View.VISIBLE);
    		holder.markIcon.setImageResource(R.drawable.play_game_baodian);
    	}else{
    		holder.markIcon.setVisibility(View.GONE);
    	}
    }
	
	protected void playGame(ViewHolder2 holder, MyGameInfo info) {
		// Launches the package through AppLauncher, then sends type 1247 with the package to
		// PlayGameService and reports the click. Any exception, including one from the launch,
		// skips the remaining steps.
		try {
			AppLauncher.getInstance().launch(info.pkgName);
			Intent i = new Intent(context,PlayGameService.class);
			i.putExtra("type", 1247);
			i.putExtra("pkgname",info.pkgName);
			context.startService(i);
			StatsReporter.reportClick(PlayGameNames.simpleName, "open_game","",info.pkgName);
		} catch (Exception e) {
		}
	}
	
	protected void openGiftPack(MyGameInfo info, boolean hasGift) {
		// The opened flag is saved and set on info before notifyDataSetChanged, so the rebind
		// hides this row's gift hint.
		GameDatabaseManager.getInstance(context.getApplicationContext()).updateGiftOpened(info.pkgName,true);
		info.isGiftOpened = true;
		notifyDataSetChanged();
		StatsReporter.reportClick(PlayGameNames.simpleName, "gifttip", "",info.pkgName);
		Intent intentEnter;
		// With hasGift, the page receives a GiftPack built from the row's gift fields; without it,
		// the page gets only the package, category and source page.
		if(hasGift){
			GiftPack localGiftPack = new GiftPack(null);
			localGiftPack.setName(info.giftName);
			localGiftPack.setCategory(Integer.parseInt(info.giftCategory));
			localGiftPack.setUseDescription(info.giftUseWay);
			localGiftPack.setExchangeCode(info.giftDuihuanma);
			localGiftPack.setRelativeGame(info.appName);
			localGiftPack.setGamePackName(info.pkgName);
			localGiftPack.setGameDocId(info.docid);
			localGiftPack.setGame_icon(info.icon_url);
			intentEnter = new Intent();
			intentEnter.setClass(context,GiftPackInfoActivity.class);
			intentEnter.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_GIFTPACK", localGiftPack);
			intentEnter.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME",info.pkgName);
			intentEnter.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY",info.giftCategory);
			intentEnter.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE", PlayGameActivity.class.getSimpleName());
			context.startActivity(intentEnter);
			AppHelper.applyForwardTransition(context);
		}else{
			intentEnter = new Intent();
			intentEnter.setClass(context,GiftPackInfoActivity.class);
			intentEnter.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME",info.pkgName);
			intentEnter.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY",info.giftCategory);
			intentEnter.putExtra("com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE", PlayGameActivity.class.getSimpleName());
			context.startActivity(intentEnter);
			AppHelper.applyForwardTransition(context);
		}
		
	}

	@Override
	public int getCount() {
		return gameList.size();
	}

	@Override
	public Object getItem(int position) {
		if(gameList != null){
			return gameList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		// Rows are inflated once and their views cached in a ViewHolder2 tag. Recycled rows reuse
		// the holder, so each bind below must reset every view it touches.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.play_game_local_list_item, null);
			holder = new ViewHolder2(this);
			holder.coinBackground = (CoinBackgroundImageView) convertView.findViewById(R.id.local_game1_coinbg);
			holder.giftHint =  convertView.findViewById(R.id.local_game_hint);
			holder.giftDetailText = (TextView) convertView.findViewById(R.id.local_gift_detail);
			holder.giftIcon = (ImageView) convertView.findViewById(R.id.gift_icon);
			holder.gameIcon =  (ImageView) convertView.findViewById(R.id.local_game1_icon);
			holder.nameText =  (TextView) convertView.findViewById(R.id.local_game1_name);
			holder.timeText= (TextView) convertView.findViewById(R.id.local_game1_time);
			holder.openLayout =  convertView.findViewById(R.id.local_game_openll);
			holder.markIcon = (ImageView) convertView.findViewById(R.id.local_game1_mark);
			holder.coinIcon = (ImageView) convertView.findViewById(R.id.local_game1_coin);
			holder.coinText = (TextView) convertView.findViewById(R.id.local_game1_coin_tv);
			holder.contentLayout =  convertView.findViewById(R.id.content_layout);
			holder.itemLayout =  convertView.findViewById(R.id.play_local_item1_layout);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder2) convertView.getTag();
		}
		MyGameInfo info = gameList.get(position);
		Logger.logDebug(LocalGameListAdapter.class.getSimpleName(), info.toString());
		if(info != null){
			Bitmap b = null;
			// The soft reference may have been cleared, so both the entry and its bitmap are
			// checked.
			if(iconCache.get(info.docid) != null && iconCache.get(info.docid).get() != null){
				b = iconCache.get(info.docid).get();
			}else if(info.iconDrawable instanceof BitmapDrawable){
				Bitmap tmp = ((BitmapDrawable)info.iconDrawable).getBitmap();
	    		Bitmap config = tmp.copy(tmp.getConfig(),tmp.isMutable());
	    		b = BitmapUtils2.roundBitmap(config);
	    		iconCache.put(info.docid, new SoftReference<Bitmap>(b));
			}
			
			if(b != null){
				holder.gameIcon.setImageBitmap(b);
			}else{
				holder.gameIcon.setImageResource(R.drawable.default_icon);
			}
			
			bindMarkView(holder,info);
			bindGiftView(holder, info);
			holder.nameText.setText(info.appName);
			
			// Duration 0 means never played and shows the not-yet text with a leading icon.
			// Otherwise the row shows the formatted label with its drawables removed.
			if(info.duration == 0){
				holder.timeText.setText(resources.getString(R.string.play_not_yet));
				holder.timeText.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.play_game_local_item_icon), null, null, null);
			}else{
				holder.timeText.setText(formatLastPlayTime(info.duration));
				holder.timeText.setCompoundDrawables(null,null,null,null);
			}
			// A null or empty coin means there is nothing to collect; CollectCoinCallback empties
			// it after a successful collection.
			if(info.coin == null || info.coin.equals("")){
				holder.coinIcon.setVisibility(View.GONE);
				holder.coinBackground.setVisibility(View.GONE);
			}else{
				holder.coinIcon.setVisibility(View.VISIBLE);
				holder.coinBackground.setVisibility(View.VISIBLE);
			}
			
			
			// Listeners are replaced on every bind so a recycled row acts on its current info.
			holder.coinIcon.setOnClickListener(new CollectCoinClickListener(this, holder, info));
			holder.itemLayout.setOnClickListener(new GameDetailClickListener(this, info));
			holder.contentLayout.setOnClickListener(new EmptyClickListener(this));
			holder.openLayout.setOnClickListener(new PlayGameClickListener(this, holder, info));
		}
		
			
		return convertView;
	}
}
