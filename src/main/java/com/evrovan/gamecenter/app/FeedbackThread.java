/*
 * Sends one crash log's text, with its form fields, as a multipart upload on a background thread,
 * so CrashHandler's loop over the logs does not wait for the network.
 */
package com.evrovan.gamecenter.app;

import org.apache.http.NameValuePair;

import com.evrovan.gamecenter.util.MultipartUploader;

class FeedbackThread extends Thread {
  final CrashHandler  crashHandler;
  final NameValuePair[] params;
  final String content;
    
  FeedbackThread(CrashHandler crashHandler, NameValuePair[] params, String content) {
      this.crashHandler = crashHandler;
      this.params = params;
      this.content = content;
  }

  @Override
  public void run() {
      try {
          MultipartUploader.upload("http://games.example/gamecenter/dofeed.jsp", params, null, null, content);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }
}
