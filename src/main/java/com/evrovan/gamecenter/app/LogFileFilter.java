/*
 * Accepts file names ending in .log, such as crash-<millis>.log, for CrashHandler's log listing;
 * the directory argument is ignored.
 */
package com.evrovan.gamecenter.app;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
  final CrashHandler  crashHandler;
  
  LogFileFilter(CrashHandler crashHandler) {
    this.crashHandler = crashHandler;
  }

  public boolean accept(File dir, String filename) {
    return filename.endsWith(".log");
  }
}
