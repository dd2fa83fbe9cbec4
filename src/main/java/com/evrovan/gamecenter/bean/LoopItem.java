/*
 * Holds one entry of a rotating list parsed from JSON and exposes it as a DownloadInfo, with the
 * download URL, icon URL, size and key taken from download_url1, icon_url, ksize and package_name.
 * The int type field decides what an entry can be turned into. toAppInfo returns an AppInfo only
 * for TYPE_GAME and toGameSubject returns a GameSubject only for TYPE_SUBJECT; every other type,
 * TYPE_LOTTERY included, yields null from both. Values are kept as strings as received, except
 * prize_category, type, sid and pos, which are read as ints.
 */
package com.evrovan.gamecenter.bean;

import com.evrovan.gamecenter.download.interfaces.DownloadInfo;

import org.json.JSONObject;

public class LoopItem extends DownloadInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * Values of the type field; a missing "type" key gives 0, which matches none of them.
	 */
	public static final int TYPE_GAME = 1;
	public static final int TYPE_SUBJECT = 2;
	/**
	 * Neither conversion handles this type, so both return null for lottery entries.
	 */
	public static final int TYPE_LOTTERY = 3;

	private String name;
	/**
	 * Backs both getIcon_url and getIconUrl, so either setter changes what the other getter
	 * returns.
	 */
	private String icon_url;
	private String content;
	/**
	 * Size kept as a string; getKsize returns it unparsed while getInfoKsize parses it as a long.
	 */
	private String ksize;
	private String detail_url;
	/**
	 * Read as an int, so a missing key gives 0; neither conversion copies it.
	 */
	private int prize_category;
	private String screenshot_urls;
	private String img_roll;
	private String versioncode;
	private String isrecommand;
	private String author;
	private String docid;
	private String isofficial;
	/**
	 * Kept, and copied by toAppInfo, but the DownloadInfo getter returns download_url1, never this
	 * one.
	 */
	private String download_url2;
	private String download_url1;
	private String description;
	private String people_count;
	private String totaldowns;
	private String isguide;
	private String db_updatetime;
	private String classid;
	private String isblack;
	private String recommand_icon;
	private String recommand_content;
	private String versionname;
	private String status;
	private String classname;
	/**
	 * Also serves as the download key through getKey.
	 */
	private String package_name;
	/**
	 * Declared here, this field hides the star field inherited from DownloadInfo, so getStar and
	 * setStar below read and write only this copy.
	 */
	private String star;
	private String last_db_updatetime;
	private String os_version;
	private String source;
	private String docid_url;
	private String app_updatetime;
	private String language;
	private String wap_url;
	private String libao_category;
	private String img_guess;
	private String short_des;
	/**
	 * type picks the conversion in toAppInfo and toGameSubject; sid and pos are copied only into a
	 * GameSubject.
	 */
	private int type;
	private int sid;
	private int pos;

	/**
	 * Each key has the same name as the field it fills, so a missing string key leaves an empty
	 * string and a missing int key leaves 0.
	 */
	public LoopItem(JSONObject m) {
		name = m.optString("name");
		icon_url = m.optString("icon_url");
		content = m.optString("content");
		ksize = m.optString("ksize");
		detail_url = m.optString("detail_url");
		prize_category = m.optInt("prize_category");
		screenshot_urls = m.optString("screenshot_urls");
		img_roll = m.optString("img_roll");
		versioncode = m.optString("versioncode");
		isrecommand = m.optString("isrecommand");
		author = m.optString("author");
		docid = m.optString("docid");
		isofficial = m.optString("isofficial");
		download_url2 = m.optString("download_url2");
		download_url1 = m.optString("download_url1");
		description = m.optString("description");
		people_count = m.optString("people_count");
		totaldowns = m.optString("totaldowns");
		isguide = m.optString("isguide");
		db_updatetime = m.optString("db_updatetime");
		classid = m.optString("classid");
		isblack = m.optString("isblack");
		recommand_icon = m.optString("recommand_icon");
		recommand_content = m.optString("recommand_content");
		versionname = m.optString("versionname");
		status = m.optString("status");
		classname = m.optString("classname");
		package_name = m.optString("package_name");
		star = m.optString("star");
		last_db_updatetime = m.optString("last_db_updatetime");
		os_version = m.optString("os_version");
		source = m.optString("source");
		docid_url = m.optString("docid_url");
		app_updatetime = m.optString("app_updatetime");
		language = m.optString("language");
		wap_url = m.optString("wap_url");
		libao_category = m.optString("libao_category");
		img_guess = m.optString("img_guess");
		short_des = m.optString("short_des");
		type = m.optInt("type");
		sid = m.optInt("sid");
		pos = m.optInt("pos");
	}

	/**
	 * Static accessors for the type constants; comparing getType() with them tells which
	 * conversion will return non-null.
	 */
	public static int getTypeGame() {
		return TYPE_GAME;
	}

	public static int getTypeSubject() {
		return TYPE_SUBJECT;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getKsize() {
		return ksize;
	}

	public void setKsize(String ksize) {
		this.ksize = ksize;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public int getPrize_category() {
		return prize_category;
	}

	public void setPrize_category(int prize_category) {
		this.prize_category = prize_category;
	}

	public String getScreenshot_urls() {
		return screenshot_urls;
	}

	public void setScreenshot_urls(String screenshot_urls) {
		this.screenshot_urls = screenshot_urls;
	}

	public String getImg_roll() {
		return img_roll;
	}

	public void setImg_roll(String img_roll) {
		this.img_roll = img_roll;
	}

	@Override
	public String getVersioncode() {
		return versioncode;
	}

	@Override
	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getIsrecommand() {
		return isrecommand;
	}

	public void setIsrecommand(String isrecommand) {
		this.isrecommand = isrecommand;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public String getDocid() {
		return docid;
	}

	@Override
	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getIsofficial() {
		return isofficial;
	}

	public void setIsofficial(String isofficial) {
		this.isofficial = isofficial;
	}

	public String getDownload_url2() {
		return download_url2;
	}

	public void setDownload_url2(String download_url2) {
		this.download_url2 = download_url2;
	}

	public String getDownload_url1() {
		return download_url1;
	}

	public void setDownload_url1(String download_url1) {
		this.download_url1 = download_url1;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPeople_count() {
		return people_count;
	}

	public void setPeople_count(String people_count) {
		this.people_count = people_count;
	}

	public String getTotaldowns() {
		return totaldowns;
	}

	public void setTotaldowns(String totaldowns) {
		this.totaldowns = totaldowns;
	}

	public String getIsguide() {
		return isguide;
	}

	public void setIsguide(String isguide) {
		this.isguide = isguide;
	}

	public String getDb_updatetime() {
		return db_updatetime;
	}

	public void setDb_updatetime(String db_updatetime) {
		this.db_updatetime = db_updatetime;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getIsblack() {
		return isblack;
	}

	public void setIsblack(String isblack) {
		this.isblack = isblack;
	}

	public String getRecommand_icon() {
		return recommand_icon;
	}

	public void setRecommand_icon(String recommand_icon) {
		this.recommand_icon = recommand_icon;
	}

	public String getRecommand_content() {
		return recommand_content;
	}

	public void setRecommand_content(String recommand_content) {
		this.recommand_content = recommand_content;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	@Override
	public String getPackage_name() {
		return package_name;
	}

	@Override
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	@Override
	public String getStar() {
		return star;
	}

	@Override
	public void setStar(String star) {
		this.star = star;
	}

	public String getLast_db_updatetime() {
		return last_db_updatetime;
	}

	public void setLast_db_updatetime(String last_db_updatetime) {
		this.last_db_updatetime = last_db_updatetime;
	}

	public String getOs_version() {
		return os_version;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDocid_url() {
		return docid_url;
	}

	public void setDocid_url(String docid_url) {
		this.docid_url = docid_url;
	}

	public String getApp_updatetime() {
		return app_updatetime;
	}

	public void setApp_updatetime(String app_updatetime) {
		this.app_updatetime = app_updatetime;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getWap_url() {
		return wap_url;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}

	public String getLibao_category() {
		return libao_category;
	}

	public void setLibao_category(String libao_category) {
		this.libao_category = libao_category;
	}

	public String getImg_guess() {
		return img_guess;
	}

	public void setImg_guess(String img_guess) {
		this.img_guess = img_guess;
	}

	public String getShort_des() {
		return short_des;
	}

	public void setShort_des(String short_des) {
		this.short_des = short_des;
	}

	public int getType() {
		return type;
	}

	/**
	 * Changing type changes which of toAppInfo and toGameSubject returns non-null.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	/**
	 * Shares its field with getDownload_url1 and setDownload_url1, so either pair changes the same
	 * value.
	 */
	@Override
	public String getDownloadUrl() {
		return download_url1;
	}

	@Override
	public void setDownloadUrl(String downloadUrl) {
		this.download_url1 = downloadUrl;
	}

	/**
	 * Same field as getIcon_url and setIcon_url.
	 */
	@Override
	public String getIconUrl() {
		return this.icon_url;
	}

	@Override
	public void setIconUrl(String iconUrl) {
		this.icon_url = iconUrl;
	}

	/**
	 * Throws NumberFormatException unless ksize is a plain whole number, for example on an empty
	 * string from a missing "ksize" key.
	 */
	@Override
	public long getInfoKsize() {
		return Long.parseLong(this.ksize);
	}

	/**
	 * Uses package_name as the download key, so two entries for the same package give the same
	 * key.
	 */
	@Override
	public String getKey() {
		return getPackage_name();
	}

	/**
	 * Converts a game entry. For type 1 it fills a new AppInfo from the matching getters, sets
	 * baodian_url to null and returns it; for any other type, such as a subject with type 2, it
	 * returns null, so callers must check the result. Values with no setter call here, such as
	 * content, img_roll, people_count, short_des, sid and pos, are dropped. item must not be null,
	 * since its type is read first.
	 */
	public static AppInfo toAppInfo(LoopItem item) {
		AppInfo appInfo = null;
		// TYPE_GAME is 1; an entry parsed without a "type" key has 0 and falls to default.
		switch (item.getType()) {
		case TYPE_GAME:
			appInfo = new AppInfo(null);
			appInfo.setApp_updatetime(item.getApp_updatetime());
			appInfo.setAuthor(item.getAuthor());
			appInfo.setBaodian_url(null);
			appInfo.setClassid(item.getClassid());
			appInfo.setClassname(item.getClassname());
			appInfo.setDb_updatetime(item.getDb_updatetime());
			appInfo.setDescription(item.getDescription());
			appInfo.setDetail_url(item.getDetail_url());
			appInfo.setDocid(item.getDocid());
			appInfo.setDocid_url(item.getDocid_url());
			appInfo.setDownload_url1(item.getDownload_url1());
			appInfo.setDownload_url2(item.getDownload_url2());
			appInfo.setIcon_url(item.getIcon_url());
			appInfo.setIsblack(item.getIsblack());
			appInfo.setIsguide(item.getIsguide());
			appInfo.setIsofficial(item.getIsofficial());
			appInfo.setKsize(item.getKsize());
			appInfo.setLanguage(item.getLanguage());
			appInfo.setName(item.getName());
			appInfo.setOs_version(item.getOs_version());
			appInfo.setPackage_name(item.getPackage_name());
			appInfo.setScreenshot_urls(item.getScreenshot_urls());
			appInfo.setSource(item.getSource());
			// star comes from this class's own field, not the one inherited from DownloadInfo.
			appInfo.setStar(item.getStar());
			appInfo.setStatus(item.getStatus());
			appInfo.setTotaldowns(item.getTotaldowns());
			appInfo.setVersioncode(item.getVersioncode());
			appInfo.setVersionname(item.getVersionname());
			break;
		default:
			break;
		}
		return appInfo;
	}

	/**
	 * Converts a subject entry. For type 2 it copies only content, icon URL, name, pos and sid
	 * into a new GameSubject; any other type returns null. item must not be null.
	 */
	public static GameSubject toGameSubject(LoopItem item) {
		GameSubject gameSubject = null;
		// Entries of type 1 or 3 fall to default here.
		switch (item.getType()) {
		case TYPE_SUBJECT:
			gameSubject = new GameSubject();
			gameSubject.setContent(item.getContent());
			gameSubject.setIcon_url(item.getIcon_url());
			gameSubject.setName(item.getName());
			gameSubject.setPos(item.getPos());
			gameSubject.setSid(item.getSid());
			break;
		default:
			break;
		}
		return gameSubject;
	}
}
