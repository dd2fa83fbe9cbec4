/*
 * Web page activity that keeps the base class's web settings unchanged.
 */
package com.evrovan.gamecenter.activity;

public class NoticeWebActivity extends BaseWebActivity {


	@Override
	protected void initWebSettings() {
		super.initWebSettings();
	}

	
	
}
