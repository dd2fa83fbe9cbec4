/*
 * Shows the signed-in user's nickname and an animated gold count, or a not-logged-in text with the
 * count hidden. The layout is inflated once, the counter is seeded from UserManager's current
 * UserInfo, and later changes arrive as user-state events while the view is attached to a window.
 * Each update animates the counter from the last target value to the new gold amount, so an update
 * with unchanged gold leaves the number still.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.app.UserManager;
import com.evrovan.gamecenter.app.UserStateListener;
import com.evrovan.gamecenter.bean.UserInfo;

public class LoginStatusMonitorView extends FrameLayout implements
		UserStateListener{
	private NumberAnimationView goldCountView;
	private TextView userNameView;
	private UserManager loginManager;
	public LoginStatusMonitorView(Context context) {
		super(context);
		initView(context);
	}

	public LoginStatusMonitorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public LoginStatusMonitorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Registers with UserManager in onAttachedToWindow; the matching removeListener happens in
	 * onDetachedFromWindow.
	 */
	private void initView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(R.layout.layout_login_status, null); 
		goldCountView = (NumberAnimationView) content.findViewById(R.id.tv_gold_count);
		goldCountView.setFormat(R.string.foramt_gold_coin);
		userNameView = (TextView) content.findViewById(R.id.tv_login_user);
		addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		loginManager = UserManager.getInstance(context);
		UserInfo userInfo = loginManager.getUserInfo();
		if(userInfo != null){
			// Passing the same value as start and end shows the gold without animation, so the
			// updateUserInfo call below reads an equal old number and does not animate either.
			goldCountView.setNumber(userInfo.getGold(), userInfo.getGold());
		}
		updateUserInfo(userInfo);
	}
	
	private void updateUserInfo(UserInfo info){
		if(info == null){
			goldCountView.setVisibility(View.GONE);
			userNameView.setText(R.string.not_login);
		}else{
			userNameView.setText(info.getNickname());
			goldCountView.setVisibility(View.VISIBLE);
			// getNumber returns the last target, not the value mid-animation. For example, while
			// animating from 50 toward 100, new gold of 120 restarts the count from 100 to 120.
			long oldNumber = goldCountView.getNumber();
			goldCountView.setNumber(oldNumber, info.getGold());
		}
	}
	
	@Override
	public void onUserStateChanged(int event, UserInfo info, int errorCode,
			String errorMsg) {
		// Events 2, 5 and 7 pass the delivered info through. Every other event code clears the
		// display as if logged out, even when info is non-null.
		switch(event){
		case 2:
		case 7:
			updateUserInfo(info);
			break;
		case 5:
			updateUserInfo(info);
			break;
		default:
			updateUserInfo((UserInfo)null);
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		loginManager.addListener(this);
		// Re-reads the current user on each attach, because no events are received while the view
		// is detached.
		updateUserInfo(loginManager.getUserInfo());
	}

	@Override
	protected void onDetachedFromWindow() {
		loginManager.removeListener(this);
		super.onDetachedFromWindow();
	}

}
