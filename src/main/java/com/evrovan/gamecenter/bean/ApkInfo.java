/*
 * Serializable holder for one downloadable package's display and download data: name, description,
 * size text, download and icon addresses, version, package name, an id, and two integers for a
 * button state and a position. Every field is set and read through plain accessors with no checks.
 * Any field therefore stays null, or zero for the ints, until its setter runs. Because the class
 * is Serializable, an instance can be passed whole through Java serialization as long as its
 * fields stay serializable.
 */
package com.evrovan.gamecenter.bean;

import java.io.Serializable;

public class ApkInfo implements Serializable {
    private String name;
    private String desc;
    private String size;
    private int buttonState;
    private String apk_url;
    private String version;
    private int position;
    private String icon_url;
    private String package_name;
    /**
     * Boxed Long, so an id that was never set reads back as null rather than 0.
     */
    private Long id;

    public String getApk_url() {
        return apk_url;
    }

    public int getButtonState() {
        return buttonState;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getPosition() {
        return position;
    }

    public String getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Writes one line per field with the label directly followed by its value and no
        // separator, so a name of abc prints as nameabc and an unset field prints as null.
        StringBuilder sb= new StringBuilder();
        sb.append("name").append(name).append("\n");
        sb.append("desc").append(desc).append("\n");
        sb.append("icon_url").append(icon_url).append("\n");
        sb.append("package_name").append(package_name).append("\n");
        sb.append("size").append(size).append("\n");
        sb.append("buttonState").append(buttonState).append("\n");
        sb.append("apk_url").append(apk_url).append("\n");
        sb.append("version").append(version).append("\n");
        sb.append("position").append(position).append("\n");
        sb.append("id").append(id).append("\n");
        return sb.toString();
    }
}
