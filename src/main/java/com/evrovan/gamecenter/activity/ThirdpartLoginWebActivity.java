/*
 * Sets up the base web view, then registers this activity with GameUtils and installs
 * ThirdpartLoginWebClient as its client.
 */
package com.evrovan.gamecenter.activity;

import com.evrovan.gamecenter.util.GameUtils;

public class ThirdpartLoginWebActivity extends BaseWebActivity
{
  @Override
  protected void initWebSettings()
  {
    super.initWebSettings();
    GameUtils.addActivity(this);
    this.webView.setWebViewClient(new ThirdpartLoginWebClient(this));
  }
}
