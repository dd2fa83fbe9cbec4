/*
 * Shows a fixed crash toast from a new thread using the CrashHandler's context; both branches show
 * the same text.
 */
package com.evrovan.gamecenter.app;

import android.os.Looper;
import android.widget.Toast;

class ToastErrorThread extends  Thread {
  final CrashHandler  crashHandler;
  final String msg;
  ToastErrorThread(CrashHandler crashHandler, String msg) {
    this.crashHandler = crashHandler;
    this.msg = msg;
  }

  public void run() {
    // Toast needs a Looper on the calling thread. loop() then blocks, so this thread keeps running
    // until the process is killed.
    Looper.prepare();
    if (msg != null && msg.length()>0 && !msg.toLowerCase().equals("null")) {
        Toast.makeText(crashHandler.context, "程序出错啦", Toast.LENGTH_LONG).show();
    } else {
        Toast.makeText(crashHandler.context, "程序出错啦", Toast.LENGTH_LONG).show();
    }
    Looper.loop();
  }
}
