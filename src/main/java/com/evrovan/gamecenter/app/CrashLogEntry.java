/*
 * Records where one crash log file lives and which storage it was found in.
 */
package com.evrovan.gamecenter.app;

class CrashLogEntry {
  /**
   * 1为SD卡上的日志，2为应用内部目录的日志
   */
  public int type;
  public String path;

  public CrashLogEntry(int type, String path) {
      this.type = type;
      this.path = path;
  }
}
