package com.evrovan.gamecenter.download.interfaces;

import java.io.Serializable;

/**
 * Download progress and display data for one app package. Subclasses supply the fallback size in
 * kilobytes and the key.
 */
public abstract class DownloadInfo implements Serializable {
	protected long totalBytes;
	protected long currentBytes;
	protected int currentStatus;
	protected long startBytes;
	protected long startTime;
	protected long updateTime;

	protected String versioncode;
	protected String docid;

	protected String package_name;
	protected String name;
	protected String iconUrl;
	protected String star;
	protected String downloadUrl;
	private boolean downloadStatusInit;

	public DownloadInfo() {
	}

	public long getCurrentBytes() {
		return currentBytes;
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	public int getDownloadStatus() {
		return currentStatus;
	}

	public void setDownloadStatus(int status) {
		currentStatus = status;
	}

	public boolean isDownloadStatusInit() {
		return downloadStatusInit;
	}

	public void setDownloadStatusInit(boolean init) {
		downloadStatusInit = init;
	}

	/**
	 * Clears the progress and its timing, as after a failed or removed download.
	 */
	public void reset() {
		currentBytes = 0;
		totalBytes = 0;
		startBytes = 0;
		startTime = 0;
		updateTime = 0;
	}

	public String getDocid() {
		return docid;
	}

	/**
	 * for包含 totalSize小于当前大小的情况
	 * */
	public int getDownloadPercent() {
		// -1 marks an unknown total. The fallback size is written back, so 2048 K becomes
		// 2,097,152 bytes.
		if (totalBytes == -1) {
			totalBytes = getInfoKsize() * 1024;
		}
		// Progress beyond the total is capped at 100.
		if (currentBytes >= totalBytes) {
			// When both values are zero, the float division gives NaN, which casts to 0. An empty
			// download therefore shows 0 rather than 100.
			if (currentBytes == 0) {
				return (int) ((float) currentBytes / totalBytes * 100);
			} else
				return 100;
		}
		// The result is truncated, so 511 of 1024 bytes gives 49.
		return (int) ((float) currentBytes / totalBytes * 100);
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDownloadspeed() {
		return DownloadHelper.roundToDecimals(
				DownloadHelper.computeSpeedKbps(currentBytes, startBytes, startTime,
						updateTime), 0)
				+ "k/s";
	}

	public String getFormatDownloadPercent() {
		// Zero or negative totals, including the -1 marker, print 0% instead of dividing.
		if (totalBytes <= 0) {
			return "0%";
		}
		float percent = (float) currentBytes / totalBytes;
		// "%2.0f" rounds and pads to two characters, so 0.256 prints "26%" and 0.05 prints " 5%".
		// Values above the total are not capped here.
		return new StringBuilder().append(String.format("%2.0f", percent * 100))
				.append("%").toString();
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public abstract long getInfoKsize();

	public abstract String getKey();

	public String getName() {
		return name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getStar() {
		return star;
	}

	public long getStartBytes() {
		return startBytes;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setCurrentBytes(long currentBytes) {
		this.currentBytes = currentBytes;
	}

	public void setCurrentStatus(int currentStatus) {
		this.currentStatus = currentStatus;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setStartBytes(long startBytes) {
		this.startBytes = startBytes;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("totalBytes: ").append(totalBytes).append("\n")
				.append("currentBytes: ").append(currentBytes).append("\n")
				.append("currentStatus: ").append(currentStatus).append("\n")
				.append("startBytes: ").append(startBytes).append("\n")
				.append("startTime: ").append(startTime).append("\n")
				.append("updateTime: ").append(updateTime).append("\n")
				.append("versioncode: ").append(versioncode).append("\n")
				.append("docid: ").append(docid).append("\n")
				.append("package_name: ").append(package_name).append("\n")
				.append("name: ").append(name).append("\n")
				.append("iconUrl: ").append(iconUrl).append("\n")
				.append("downloadUrl:").append(downloadUrl).append("\n");
		return sb.toString();
	}
}
