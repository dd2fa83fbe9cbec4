/*
 * Value object filled through setters and read through getters, with toString producing a
 * line-per-field text dump; no method derives one field from another.
 */
package com.evrovan.gamecenter.app;

/**
 * Holds update, launch image, switcher, web user agent and help flag data as plain fields; none of
 * the setters validates its input.
 */
public class VersionInfo {
	/**
	 * Version code and name are kept as strings exactly as set; nothing here compares or parses
	 * them.
	 */
	private String versionCode;
	private String versionName;
	private String content;
	/**
	 * Written by setUpdateUrl(url) and returned by getUpdateUrl.
	 */
	private String updateUrl;
	/**
	 * control and md5 have setters only; control is read back only by toString.
	 */
	private int control;
	private String md5;
	/** 启动图版本号 **/
	private int launchImgVersion;
	/** 启动图URL **/
	private String launchImgUrl;
	/** 启动图开始时间 **/
	private String launchImgStartTime;
	/** 启动图结束时间 **/
	private String launchImgEndTime;

	/**
	 * webUserAgentConfig and switcher are returned as set, and are null until their setters run.
	 */
	private String webUserAgentConfig;
	private String switcher;
	
	/**
	 * Stays -1 until setHelpFlag is called.
	 */
	private int helpFlag = -1;
	
	public String getSwitcher() {
		return switcher;
	}

	/**
	 * Any int is accepted, including -1, which getHelpFlag then cannot tell apart from unset.
	 */
	public void setHelpFlag(int helpFlag) {
		this.helpFlag = helpFlag;
	}
	public void setSwitcher(String switcher) {
		this.switcher = switcher;
	}

	public String getWebUserAgentConfig() {
		return webUserAgentConfig;
	}

	public void setLaunchImgVersion(int launchImgVersion) {
		this.launchImgVersion = launchImgVersion;
	}

	public void setWebUserAgentConfig(String webUserAgentConfig) {
		this.webUserAgentConfig = webUserAgentConfig;
	}

	public int getHelpFlag() {
		return helpFlag;
	}

	public void setControl(int control) {
		this.control = control;
	}

	public void setLaunchImgStartTime(String launchImgStartTime) {
		this.launchImgStartTime = launchImgStartTime;
	}

	/**
	 * Returns 0 until setLaunchImgVersion is called, since an int field defaults to zero.
	 */
	public int getLaunchImgVersion() {
		return launchImgVersion;
	}

	public void setLaunchImgEndTime(String launchImgEndTime) {
		this.launchImgEndTime = launchImgEndTime;
	}

	/**
	 * The launch image times are kept as strings; no parsing or range check happens here.
	 */
	public String getLaunchImgStartTime() {
		return launchImgStartTime;
	}

	public void setLaunchImgUrl(String launchImgUrl) {
		this.launchImgUrl = launchImgUrl;
	}

	public String getLaunchImgEndTime() {
		return launchImgEndTime;
	}

	public void setUpdateUrl(String url) {
		updateUrl = url;
	}

	public String getLaunchImgUrl() {
		return launchImgUrl;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Each entry is written as name:value followed by CRLF. switcher, webUserAgentConfig, helpFlag
	 * and md5 are left out.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Null strings appear as the text null. Example: with only versionCode "12" set, the
		// output is versioncode:12, then versionname:null, content:null and so on down to
		// control:0 and launch_img_version:0, each followed by CRLF in this fixed order.
		sb.append("versioncode").append(":").append(versionCode).append("\r\n")
				.append("versionname").append(":").append(versionName)
				.append("\r\n").append("content").append(":").append(content)
				.append("\r\n").append("updateurl").append(":")
				.append(updateUrl).append("\r\n").append("control")
				.append(":").append(control).append("\r\n")
				.append("launch_img_version").append(":")
				.append(launchImgVersion).append("\r\n").append("launch_img_url").append(":")
				.append(launchImgUrl).append("\r\n")
				.append("launch_img_starttime").append(":")
				.append(launchImgStartTime).append("\r\n")
				.append("launch_img_endtime").append(":")
				.append(launchImgEndTime).append("\r\n");
		return sb.toString();
	}

}
