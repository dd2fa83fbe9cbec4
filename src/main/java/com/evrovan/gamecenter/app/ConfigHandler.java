/*
 * Receives the result Message that ConfigLoader posts after fetching its remote config. On success
 * it applies that config step by step on this handler's Looper thread.
 */
package com.evrovan.gamecenter.app;

import android.os.Handler;
import android.os.Message;

import com.evrovan.gamecenter.util.Logger;

class ConfigHandler extends  Handler {
  private ConfigLoader    loader;

  public ConfigHandler(ConfigLoader loader) {
    this.loader = loader;
  }


  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
     // Codes 4 and 5, and a message whose code was never set (0), reach the default case and are
     // dropped without any log.
     case 2:
      Logger.logDebug(ConfigLoader.TAG, "parse error:" + msg.obj.toString());
      break;
     case 3://success
      VersionInfo config = (VersionInfo) msg.obj;
      loader.showUpdateDialog(config);
      loader.downloadLaunchImage(config);
      loader.applyHelpFlag(config);
      loader.applyWebUserAgentConfig(config);
      loader.applySwitcher(config);
      Logger.logDebug(ConfigLoader.TAG, "parse success AppConfig:" + config.toString());
      ConfigNotifier.notifyConfigLoaded();
      break;
      default:
      break;
    }
  }

}
