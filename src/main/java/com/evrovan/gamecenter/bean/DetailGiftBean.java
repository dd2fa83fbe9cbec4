/*
 * Builds one gift entry from a JSON object, reading two strings and three ints. A null object is
 * accepted and leaves every field at its default, null for strings and 0 for numbers.
 */
package com.evrovan.gamecenter.bean;

import org.json.JSONObject;

public class DetailGiftBean extends JSONBean {

    private static final long serialVersionUID = 8838577337813524481L;
    private String name;
    private int libao_remain;
    private int libao_sum;
    private int price;
    private String category;

    public DetailGiftBean(JSONObject object) {
        super(object);
        // This guard lets AppInfoDetailBean pass non-object array entries through without failing
        // here; missing keys give empty strings and zero.
        if (object != null) {
            name = object.optString("name");
            libao_remain = object.optInt("libao_remain");
            libao_sum = object.optInt("libao_sum");
            price = object.optInt("price");
            category = object.optString("category");
        }
    }

    public String getCategory() {
        return category;
    }

    /**
     * 0 when absent, so a missing remaining count reads the same as none left.
     */
    public int getLibao_remain() {
        return libao_remain;
    }

    public int getLibao_sum() {
        return libao_sum;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLibao_remain(int libao_remain) {
        this.libao_remain = libao_remain;
    }

    public void setLibao_sum(int libao_sum) {
        this.libao_sum = libao_sum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
