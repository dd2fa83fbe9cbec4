/*
 * Downloads the launch image named in a config, decodes it and saves it as launch.jpg. It then
 * records the config's image version, times and URL in LaunchImageSettings.
 */
package com.evrovan.gamecenter.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.gamecenter.util.LaunchImageSettings;
import com.evrovan.gamecenter.util.Logger;

class LaunchImageDownloader implements  Runnable {
  private VersionInfo  config;
  final ConfigLoader loader;
  
  public LaunchImageDownloader(ConfigLoader loader, VersionInfo config) {
    this.loader = loader;
    this.config = config;
  }

  @Override
  public void run() {
    try {
       byte[] image = loader.downloadBytes(config.getLaunchImgUrl());
       // Settings are written only after the image is saved. A failed download or undecodable data
       // therefore leaves the old version stored, and a later config load makes
       // downloadLaunchImage try again.
       if ( image!=null ) {
       Bitmap mBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
          if ( mBitmap!=null ) {
            loader.saveLaunchImage(mBitmap, "launch.jpg");
            LaunchImageSettings.setLaunchImageEndTime(config.getLaunchImgEndTime());
            LaunchImageSettings.setLaunchImageStartTime(config.getLaunchImgStartTime());
            LaunchImageSettings.setLaunchImageVersion(config.getLaunchImgVersion());
            LaunchImageSettings.setLaunchImageUrl(config.getLaunchImgUrl());
          }
       }
    } catch (Exception e) {
      e.printStackTrace();
      Logger.logDebug(ConfigLoader.TAG, "下载图片出现异常:" + e.getMessage());
      e.printStackTrace();
    }
  }
}
