package com.evrovan.gamecenter.app;

/**
 * Holds update, launch image and banner data as plain fields; none of the setters validates its
 * input.
 */
public class VersionInfo {
	private String versionCode;
	private String versionName;
	private String content;
	private String updateUrl;
	/**
	 * control and extraInfo have setters only; control is read back only by toString.
	 */
	private int control;
	private String extraInfo;
	/** 启动图版本号 **/
	private int launchImgVersion;
	/** 启动图URL **/
	private String launchImgUrl;
	/** 启动图开始时间 **/
	private String launchImgStartTime;
	/** 启动图结束时间 **/
	private String launchImgEndTime;

	private String bannerUrl;
	private String bannerTitle;
	
	/**
	 * Stays -1 until setPendingState is called.
	 */
	private int pendingState = -1;
	
	public String getBannerTitle() {
		return bannerTitle;
	}

	public void setPendingState(int pendingState) {
		this.pendingState = pendingState;
	}
	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setLaunchImgVersion(int launchImgVersion) {
		this.launchImgVersion = launchImgVersion;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public int getPendingState() {
		return pendingState;
	}

	public void setControl(int control) {
		this.control = control;
	}

	public void setLaunchImgStartTime(String launchImgStartTime) {
		this.launchImgStartTime = launchImgStartTime;
	}

	public int getLaunchImgVersion() {
		return launchImgVersion;
	}

	public void setLaunchImgEndTime(String launchImgEndTime) {
		this.launchImgEndTime = launchImgEndTime;
	}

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

	public void setExtraInfo(String info) {
		extraInfo = info;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Each entry is written as name:value followed by CRLF. The banner fields, pendingState and
	 * extraInfo are left out.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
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
