/*
 * Turns one app-detail JSON object into a bean. The constructor copies its scalar values as
 * strings, builds two lists of nested beans and wraps an optional nested recommendation object;
 * after that the data is reached only through getters and setters. Every scalar is read with
 * optString, so a missing key becomes an empty string rather than null. Numeric-looking values
 * such as versioncode, totaldowns and star stay as text for callers to parse. The two lists are
 * always created, even when their arrays are absent, while tjlist stays null unless the JSON holds
 * an object under that key.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfoDetailBean extends JSONBean {

    private static final long serialVersionUID = -2788808437853787591L;
    private String ksize;
    private String detail_url;
    private String state;
    /**
     * Holds the raw screenshot value as one string; nothing here splits it into separate links.
     */
    private String screenshot_urls;
    private String bdsize;
    private String versioncode;
    private String isblack;
    private String author;
    private String docid;
    private String isofficial;
    private String download_url2;
    private String download_url1;
    private String description;
    private String name;
    private String totaldowns;
    private String isguide;
    private String classid;
    private String db_updatetime;
    private String versionname;
    private String status;
    private String classname;
    private String icon_url;
    private String package_name;
    private String star;
    private String msg;
    private String os_version;
    private String source;
    private String docid_url;
    private String app_updatetime;
    private String language;
    /**
     * editUrl and searchUrl are filled from the keys editor_url and search_url, so unlike the
     * other fields their names do not match their JSON keys.
     */
    private String editUrl;
    private String searchUrl;
    /**
     * bdlist and giftList are non-null after construction, though possibly empty; only the list
     * setters can make them null.
     */
    private List<AppBaodianBean> bdlist;
    private List<DetailGiftBean> giftList;
    /**
     * Null when the source JSON has no object under tjlist.
     */
    private AppRecommendListBean tjlist;

    /**
     * The object must not be null, since every read dereferences it. super(object) runs first,
     * then the fields are filled in the order listed, and each optString call falls back to an
     * empty string when its key is missing.
     */
    public AppInfoDetailBean(JSONObject object) {
        super(object);
        ksize = object.optString("ksize");
        detail_url = object.optString("detail_url");
        state = object.optString("state");
        screenshot_urls = object.optString("screenshot_urls");
        bdsize = object.optString("bdsize");
        versioncode = object.optString("versioncode");
        isblack = object.optString("isblack");
        author = object.optString("author");
        docid = object.optString("docid");
        isofficial = object.optString("isofficial");
        download_url2 = object.optString("download_url2");
        download_url1 = object.optString("download_url1");
        description = object.optString("description");
        name = object.optString("name");
        totaldowns = object.optString("totaldowns");
        isguide = object.optString("isguide");
        classid = object.optString("classid");
        db_updatetime = object.optString("db_updatetime");
        versionname = object.optString("versionname");
        status = object.optString("status");
        classname = object.optString("classname");
        icon_url = object.optString("icon_url");
        package_name = object.optString("package_name");
        star = object.optString("star");
        msg = object.optString("msg");
        os_version = object.optString("os_version");
        source = object.optString("source");
        docid_url = object.optString("docid_url");
        app_updatetime = object.optString("app_updatetime");
        language = object.optString("language");
        // The JSON key here is editor_url, not editUrl; renaming either side breaks the mapping.
        editUrl = object.optString("editor_url");
        searchUrl = object.optString("search_url");

        // optJSONArray yields null when the key is missing or holds a non-array, so the list is
        // created before the check and stays empty in that case.
        JSONArray bdlist_array = object.optJSONArray("bdlist");
        bdlist = new ArrayList<AppBaodianBean>();
        if (bdlist_array != null) {
            for (int i = 0; i < bdlist_array.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and that null is
                // still handed to the AppBaodianBean constructor.
                JSONObject item = bdlist_array.optJSONObject(i);
                AppBaodianBean bdBean = new AppBaodianBean(item);
                if (bdBean != null)
                    bdlist.add(bdBean);
            }
        }

        // Gifts come from the key libao_list, not giftList; for example, an array of three objects
        // yields three DetailGiftBean entries in the same order.
        JSONArray giftList_array = object.optJSONArray("libao_list");
        giftList = new ArrayList<DetailGiftBean>();
        if (giftList_array != null) {
            for (int i = 0; i < giftList_array.length(); i++) {
                // A non-object entry arrives as null, and DetailGiftBean then skips its own field
                // reads, leaving null name and category and zero counts.
                JSONObject item = giftList_array.optJSONObject(i);
                DetailGiftBean bdBean = new DetailGiftBean(item);
                if (bdBean != null)
                    giftList.add(bdBean);
            }
        }

        // The recommendation block is optional: an absent or non-object value leaves tjlist null.
        // A present object is parsed by AppRecommendListBean, whose apklist may itself be null.
        JSONObject tjlist_object = object.optJSONObject("tjlist");
        if (tjlist_object != null)
            tjlist = new AppRecommendListBean(tjlist_object);
    }

    public String getApp_updatetime() {
        return app_updatetime;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns the internal list itself rather than a copy, so a caller that adds or removes items
     * changes this bean.
     */
    public List<AppBaodianBean> getBdlist() {
        return bdlist;
    }

    public String getBdsize() {
        return bdsize;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getDb_updatetime() {
        return db_updatetime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getDocid() {
        return docid;
    }

    public String getDocid_url() {
        return docid_url;
    }

    public String getDownload_url1() {
        return download_url1;
    }

    public String getDownload_url2() {
        return download_url2;
    }

    /**
     * Holds the value read from the editor_url key unless replaced by setEditUrl.
     */
    public String getEditUrl() {
        return editUrl;
    }

    /**
     * The same live list filled from libao_list; it is empty, not null, when the JSON had no
     * gifts.
     */
    public List<DetailGiftBean> getGiftList() {
        return giftList;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getIsblack() {
        return isblack;
    }

    public String getIsguide() {
        return isguide;
    }

    public String getIsofficial() {
        return isofficial;
    }

    public String getKsize() {
        return ksize;
    }

    public String getLanguage() {
        return language;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getScreenshot_urls() {
        return screenshot_urls;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getSource() {
        return source;
    }

    public String getStar() {
        return star;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    /**
     * May return null; callers must check it before reading its apklist.
     */
    public AppRecommendListBean getTjlist() {
        return tjlist;
    }

    /**
     * Returned as text and empty when the key was missing; callers convert it themselves, and an
     * empty string cannot be parsed as a number.
     */
    public String getTotaldowns() {
        return totaldowns;
    }

    /**
     * This is text, not an int, so comparing two codes as strings puts "10" before "9"; parse them
     * first.
     */
    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setApp_updatetime(String app_updatetime) {
        this.app_updatetime = app_updatetime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Replaces the list wholesale; passing null removes the non-null guarantee that getBdlist
     * otherwise has after construction.
     */
    public void setBdlist(List<AppBaodianBean> bdlist) {
        this.bdlist = bdlist;
    }

    public void setBdsize(String bdsize) {
        this.bdsize = bdsize;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setDb_updatetime(String db_updatetime) {
        this.db_updatetime = db_updatetime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setDocid_url(String docid_url) {
        this.docid_url = docid_url;
    }

    public void setDownload_url1(String download_url1) {
        this.download_url1 = download_url1;
    }

    public void setDownload_url2(String download_url2) {
        this.download_url2 = download_url2;
    }

    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    /**
     * Passing null here makes getGiftList return null.
     */
    public void setGiftList(List<DetailGiftBean> giftList) {
        this.giftList = giftList;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setIsblack(String isblack) {
        this.isblack = isblack;
    }

    public void setIsguide(String isguide) {
        this.isguide = isguide;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    public void setKsize(String ksize) {
        this.ksize = ksize;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setScreenshot_urls(String screenshot_urls) {
        this.screenshot_urls = screenshot_urls;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Accepts null, which matches the state left when the JSON had no tjlist object.
     */
    public void setTjlist(AppRecommendListBean tjlist) {
        this.tjlist = tjlist;
    }

    public void setTotaldowns(String totaldowns) {
        this.totaldowns = totaldowns;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

}
