/*
 * Hosts two tabs, the gift store and the user's own gifts, by replacing a single fragment
 * container with one of two fragments built once in onCreate. The tab_key extra picks the starting
 * tab: mygift opens the user's gifts, and any other or missing value opens the store. A new intent
 * with continue_lottery set switches to the store. On back-key down, the event reaches default
 * handling only when GuideController.dispatchAndClear returns true.
 */
package com.evrovan.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.fragment.GiftStoreFragment;
import com.evrovan.gamecenter.fragment.MyGiftFragment;
import com.evrovan.gamecenter.util.GuideController;

/**
 * 礼包列表页：包括礼包商店和我的礼包
 * 
 */
public class GiftPackListActivity extends BaseFragmentActivity {
	private ImageView backButton3;
	private GiftPackListClickListener clickListener;

	TextView storeTab;
	TextView myGiftTab;

	/**
	 * Both fragments are created once and handed to replace on each switch, so the same instances
	 * are reused.
	 */
	GiftStoreFragment storeFragment;
	MyGiftFragment myGiftFragment;
	Fragment currentFragment;

	/** 默认显示的标签页 */
	private String tabKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarVisible(false);
		setContentView(R.layout.activity_giftlist);

		clickListener = new GiftPackListClickListener(this);
		Intent intent = getIntent();
		tabKey = intent.getStringExtra("tab_key");
		if (TextUtils.isEmpty(tabKey)) {
			tabKey = "store";
		}

		backButton3 = (ImageView) findViewById(R.id.iv_back);
		backButton3.setOnClickListener(clickListener);
		storeTab = (TextView) findViewById(R.id.tab_gift_store);
		storeTab.setOnClickListener(clickListener);
		myGiftTab = (TextView) findViewById(R.id.tab_my_giftpack);
		myGiftTab.setOnClickListener(clickListener);

		storeFragment = new GiftStoreFragment();
		myGiftFragment = new MyGiftFragment();
		if ("mygift".equals(tabKey)) {
			showMyGiftTab();
		} else {
			showStoreTab();
		}
	}

	/**
	 * 显示我的礼包
	 */
	private void showMyGiftTab() {
		storeTab.setSelected(false);
		myGiftTab.setSelected(true);
		// replace drops whatever fragment the container holds; currentFragment records which one
		// is now shown.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, myGiftFragment).commit();
		currentFragment = myGiftFragment;
	}

	/**
	 * 显示礼包商店
	 */
	private void showStoreTab() {
		storeTab.setSelected(true);
		myGiftTab.setSelected(false);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, storeFragment).commit();
		currentFragment = storeFragment;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Only continue_lottery is read from a new intent; tab_key is not checked again here.
			if (intent.getBooleanExtra("continue_lottery", false)) {
				showStoreTab();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 响应返回按钮
			if (ev.getAction() == KeyEvent.ACTION_DOWN) {
				// When dispatchAndClear returns false, the method returns false without calling
				// super, so the back press gets no default handling.
				if (!GuideController.getInstance().dispatchAndClear()) {
					return false;
				}
			}
		}
		return super.dispatchKeyEvent(ev);
	}
}
