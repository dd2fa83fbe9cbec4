/*
 * Download-layer record for one app, built from a JSON object. The constructor copies 29 keys into
 * string fields, and the DownloadInfo overrides expose a subset of them under the names the
 * download code calls. The package name doubles as the download key and download_url1 as the
 * download address. Because of that, the overrides and the matching snake_case accessors read and
 * write the same fields, and changing either one changes both views. hasInstalled is not read from
 * the JSON and only changes through its setter.
 */
package com.evrovan.gamecenter.bean;

import com.evrovan.gamecenter.download.interfaces.DownloadInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class AppInfo extends DownloadInfo implements Serializable {
    /**
     * Fixed so serialized instances stay readable by this class while fields are added or removed.
     * Changing the number makes previously serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 3431923882327389829L;

    /**
     * Kept as the raw JSON text; numeric use goes through getInfoKsize.
     */
    String ksize;
    String detail_url;
    String screenshot_urls;
    String versioncode;
    String isblack;
    String author;
    String docid;
    String isofficial;
    /**
     * Two download addresses are stored, but only download_url1 backs getDownloadUrl and
     * setDownloadUrl; download_url2 is only stored, exposed by its own accessors and printed.
     */
    String download_url2;
    String download_url1;

    String description;
    String name;
    String totaldowns;
    String isguide;
    String db_updatetime;
    String classid;
    String versionname;
    String status;
    String classname;
    String baodian_url;
    String icon_url;
    String package_name;

    String os_version;
    String source;
    String docid_url;
    String app_updatetime;
    String language;

    String category;

    public AppInfo(JSONObject obj) {
        // A null obj leaves every string field null, which matters for getInfoKsize below. For a
        // non-null obj, optString yields an empty string for each missing key.
        if(obj != null) {
            ksize = obj.optString("ksize");
            detail_url = obj.optString("detail_url");
            screenshot_urls = obj.optString("screenshot_urls");
            versioncode = obj.optString("versioncode");
            isblack = obj.optString("isblack");
            author = obj.optString("author");
            docid = obj.optString("docid");
            isofficial = obj.optString("isofficial");
            download_url2 = obj.optString("download_url2");
            download_url1 = obj.optString("download_url1");
            description = obj.optString("description");
            name = obj.optString("name");
            totaldowns = obj.optString("totaldowns");
            isguide = obj.optString("isguide");
            db_updatetime = obj.optString("db_updatetime");
            classid = obj.optString("classid");
            versionname = obj.optString("versionname");
            status = obj.optString("status");
            classname = obj.optString("classname");
            baodian_url = obj.optString("baodian_url");
            icon_url = obj.optString("icon_url");
            package_name = obj.optString("package_name");
            // star is not declared in this class, so this assigns a field inherited from
            // DownloadInfo.
            star = obj.optString("star");

            os_version = obj.optString("os_version");
            source = obj.optString("source");
            docid_url = obj.optString("docid_url");
            app_updatetime = obj.optString("app_updatetime");
            language = obj.optString("language");
            category = obj.optString("category");
        }
    }

    /**
     * Two AppInfo objects with the same package name produce the same key, and a null package name
     * gives a null key.
     */
    @Override
    public String getKey() {
        return getPackage_name();
    }

    @Override
    public String getIconUrl() {
        return icon_url;
    }

    /**
     * Writes the same field as setIcon_url, so either setter changes what both getIconUrl and
     * getIcon_url return.
     */
    @Override
    public void setIconUrl(String iconUrl) {
        this.icon_url = iconUrl;
    }

    @Override
    public String getDownloadUrl() {
        return download_url1;
    }

    @Override
    public void setDownloadUrl(String url) {
        this.download_url1 = url;
    }

    /**
     * Parses ksize as a whole number. An empty ksize (key missing from the JSON), a null one
     * (built from a null obj) or non-digit text throws NumberFormatException instead of yielding
     * 0.
     */
    @Override
    public long getInfoKsize() {
        return Long.parseLong(ksize);
    }

    @Override
    public String getVersioncode() {
        return versioncode;
    }

    @Override
    public void setVersioncode(String versionCode) {
        this.versioncode = versionCode;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPackage_name() {
        return package_name;
    }

    @Override
    public void setPackage_name(String packageName) {
        this.package_name = packageName;
    }

    @Override
    public String getDocid() {
        return docid;
    }

    @Override
    public void setDocid(String docid) {
        this.docid = docid;
    }

    @Override
    public String toString() {
        // Prints one "name: value" line per listed field and then appends the superclass's own
        // toString. versioncode, docid, name and package_name are not among the listed lines.
        return "ksize: " + ksize + "\n" +
                "detail_url: " + detail_url + "\n" +
                "screenshot_urls: " + screenshot_urls + "\n" +
                "isblack: " + isblack + "\n" +
                "author: " + author + "\n" +
                "isofficial: " + isofficial + "\n" +
                "download_url2: " + download_url2 + "\n" +
                "download_url1: " + download_url1 + "\n" +
                "description: " + description + "\n" +
                "totaldowns: " + totaldowns + "\n" +
                "isguide: " + isguide + "\n" +
                "db_updatetime: " + db_updatetime + "\n" +
                "classid: " + classid + "\n" +
                "versionname: " + versionname + "\n" +
                "status: " + status + "\n" +
                "classname: " + classname + "\n" +
                "baodian_url: " + baodian_url + "\n" +
                "icon_url: " + icon_url + "\n" +
                "star: " + star + "\n" +
                "os_version: " + os_version + "\n" +
                "source: " + source + "\n" +
                "docid_url: " + docid_url + "\n" +
                "app_updatetime: " + app_updatetime + "\n" +
                "language: " + language + "\n" +
                "category: " + category + "\n" +
                "hasInstalled: " + hasInstalled + "\n" +
                super.toString();
    }

    /**
     * Defaults to false because the constructor never touches it, so it stays false until
     * setHasInstalled is called.
     */
    boolean hasInstalled;

    public boolean isHasInstalled() {
        return hasInstalled;
    }

    public void setHasInstalled(boolean hasInstalled) {
        this.hasInstalled = hasInstalled;
    }

    public String getApp_updatetime() {
        return app_updatetime;
    }

    public void setApp_updatetime(String app_updatetime) {
        this.app_updatetime = app_updatetime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBaodian_url() {
        return baodian_url;
    }

    public void setBaodian_url(String baodian_url) {
        this.baodian_url = baodian_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDb_updatetime() {
        return db_updatetime;
    }

    public void setDb_updatetime(String db_updatetime) {
        this.db_updatetime = db_updatetime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getDocid_url() {
        return docid_url;
    }

    public void setDocid_url(String docid_url) {
        this.docid_url = docid_url;
    }

    public String getDownload_url1() {
        return download_url1;
    }

    /**
     * Same field as setDownloadUrl, so this also changes what getDownloadUrl returns.
     */
    public void setDownload_url1(String download_url1) {
        this.download_url1 = download_url1;
    }

    public String getDownload_url2() {
        return download_url2;
    }

    public void setDownload_url2(String download_url2) {
        this.download_url2 = download_url2;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIsblack() {
        return isblack;
    }

    public void setIsblack(String isblack) {
        this.isblack = isblack;
    }

    public String getIsguide() {
        return isguide;
    }

    public void setIsguide(String isguide) {
        this.isguide = isguide;
    }

    public String getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    public String getKsize() {
        return ksize;
    }

    /**
     * getInfoKsize parses this text, so a value set here must be a plain integer string for that
     * call to succeed.
     */
    public void setKsize(String ksize) {
        this.ksize = ksize;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getScreenshot_urls() {
        return screenshot_urls;
    }

    public void setScreenshot_urls(String screenshot_urls) {
        this.screenshot_urls = screenshot_urls;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotaldowns() {
        return totaldowns;
    }

    public void setTotaldowns(String totaldowns) {
        this.totaldowns = totaldowns;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
}
