/*
 * Holds one running task's app name, package name, memory size and a user-task flag, with getters
 * and setters that do not validate anything.
 */
package com.evrovan.gamecenter.bean;

public class TaskInfo {

	private String appName;
	private String packname;
	private long memsize;
	private boolean userTask;

	public String getAppName() {
		return appName;
	}

	public long getMemsize() {
		return memsize;
	}

	public String getPackname() {
		return packname;
	}

	public boolean isUserTask() {
		return userTask;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setMemsize(long memsize) {
		this.memsize = memsize;
	}

	public void setPackname(String packname) {
		this.packname = packname;
	}

	public void setUserTask(boolean userTask) {
		this.userTask = userTask;
	}

}
