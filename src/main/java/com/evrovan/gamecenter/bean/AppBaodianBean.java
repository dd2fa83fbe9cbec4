/*
 * Copies one record from a JSON object into ten string fields: content, title, source, update
 * time, package and game name, type and type_cn, thumbnail and address. The same object is first
 * handed to the JSONBean constructor. After construction the fields are reached only through plain
 * getters and setters, so the instance is a mutable copy of the values read at build time and does
 * not track later changes to the JSON.
 */
package com.evrovan.gamecenter.bean;

import org.json.JSONObject;

public class AppBaodianBean extends JSONBean {
    String content;
    String title;
    String source;
    String update_time;
    String package_name;
    String type;
    String type_cn;
    String game_name;
    String thumb;
    String url;

    /**
     * data must be non-null, because every field is read from it directly. org.json's optString
     * returns an empty string for a missing key, so absent fields end up empty rather than null.
     */
    public AppBaodianBean(JSONObject data) {
        super(data);
        content = data.optString("content");
        title = data.optString("title");
        source = data.optString("source");
        update_time = data.optString("update_time");
        package_name = data.optString("package_name");
        type = data.optString("type");
        type_cn = data.optString("type_cn");
        game_name = data.optString("game_name");
        thumb = data.optString("thumb");
        url = data.optString("url");
    }

    public String getContent() {
        return content;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getSource() {
        return source;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getType_cn() {
        return type_cn;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_cn(String type_cn) {
        this.type_cn = type_cn;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
