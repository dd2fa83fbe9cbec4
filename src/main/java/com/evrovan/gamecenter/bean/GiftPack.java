/*
 * Represents one gift pack with its counts, price, related game and redemption details. The JSON
 * constructor maps the server's keys onto differently named fields, for example "libao_sum" to
 * totalCount, "libao_remain" to alivableCount and "duihuanma" to exchangeCode. It stops early on a
 * null object, leaving every field at its Java default. getTestData builds packs that way and
 * fills them through the setters, which are the only way to change a pack after construction.
 * isEntity has no JSON key and is set only through setEntity.
 */
package com.evrovan.gamecenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiftPack extends JSONBean {

    /**
     * A null object is accepted: every field then stays at 0, false or null, which is the state
     * getTestData starts from. With a non-null object, missing string keys give an empty string
     * instead. So a pack parsed from JSON has no null string fields, while one built from null has
     * all of them null.
     */
    public GiftPack(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject == null) {
            return;
        }
        price = jsonObject.optInt("price");
        name = jsonObject.optString("name");
        totalCount = jsonObject.optInt("libao_sum");
        alivableCount = jsonObject.optInt("libao_remain");
        game_icon = jsonObject.optString("game_icon");
        relativeGame = jsonObject.optString("game_name");
        gamePackName = jsonObject.optString("game_package");
        category = jsonObject.optInt("category");
        packContent = jsonObject.optString("detail");
        useDescription = jsonObject.optString("useway");
        validTime = jsonObject.optString("validtime");
        exchangeCode = jsonObject.optString("duihuanma");
        // The three flags use optBoolean, so a missing key or a non-boolean value reads as false.
        isDefault = jsonObject.optBoolean("default_libao");
        isRecommend = jsonObject.optBoolean("isrecomend");
        isExpire = jsonObject.optBoolean("isexpire");
        source = jsonObject.optString("libao_source");
        sourceUrl = jsonObject.optString("libao_url");
        buyTime = jsonObject.optString("buy_time");
        // The apk url comes from "download_url1" and the doc id from "docid". Both are kept as
        // plain strings.
        gameApkUrl = jsonObject.optString("download_url1");
        gameDocId = jsonObject.optString("docid");
    }

    /**
     * 是否为实体
     */
    private boolean isEntity;

    private String name;
    private String packContent;
    private String useDescription;
    /**
     * 有效时间
     */
    private String validTime;
    /**
     * Read with optInt, so a fractional price in the JSON is truncated to its whole part.
     */
    private int price;
    /**
     * 相关游戏icon
     */
    private String game_icon;
    /**
     * 相关游戏名
     */
    private String relativeGame;
    /**
     * 相关游戏包名
     */
    private String gamePackName;

    /**
     * Filled from "duihuanma" and stored exactly as received.
     */
    private String exchangeCode;

    /**
     * 礼包总数量
     */
    private int totalCount;
    /**
     * 可以领取的礼包数量
     */
    private int alivableCount;
    /**
     * 是否默认礼包
     */
    private boolean isDefault;
    /**
     * 是否推荐礼包
     */
    private boolean isRecommend;

    /**
     * 是否过期
     */
    private boolean isExpire;
    
    
    /**
     * 礼包来源
     */
    private String source;
    /**
     * 礼包来源url
     */
    private String sourceUrl;
    
    
    /**
     * 购买时间
     */
    private String buyTime;
    /**
     * Numeric category from "category". Nothing in this class gives particular values a meaning.
     */
    private int category; 
    /**
     * 内部游戏apk下载
     */
    private String gameApkUrl;
    /**
     * 内部游戏apk docid
     */
    private String gameDocId;
    
    /**
     * Returns a new list of fifteen packs, each built with the null constructor and filled through
     * setters. Fields it never sets, such as game_icon, gamePackName, source and the flags,
     * therefore stay null or false. The packs share name, game and exchange code and differ in
     * price, totalCount and alivableCount. Examples include 90 of 100 remaining, 4 of 100, and 0
     * of 10, 30 or 25.
     */
    public static List<GiftPack> getTestData() {
        List<GiftPack> packList = new ArrayList<GiftPack>();
        GiftPack info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setAlivableCount(90);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setAlivableCount(80);
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setAlivableCount(70);
        info.setPackContent("");
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setAlivableCount(50);
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setAlivableCount(30);
        info.setPackContent("");
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        // Packs with price 0 start here and are mixed with packs priced 20.
        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setAlivableCount(10);
        info.setPrice(0);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(0);
        info.setRelativeGame("全民打飞机");
        info.setAlivableCount(4);
        info.setTotalCount(100);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        // This is the only sample pack whose alivableCount equals its totalCount.
        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(0);
        info.setAlivableCount(100);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        // Every pack from here to the end has alivableCount 0, while totalCount varies among 100,
        // 10, 30 and 25.
        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setAlivableCount(0);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setAlivableCount(0);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(0);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(100);
        info.setAlivableCount(0);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(10);
        info.setAlivableCount(0);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(30);
        info.setAlivableCount(0);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(20);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(10);
        info.setAlivableCount(0);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        info = new GiftPack(null);
        info.setExchangeCode("fdsfds44ew");
        info.setName("全民打飞机礼包");
        info.setPackContent("");
        info.setPrice(20);
        info.setAlivableCount(0);
        info.setRelativeGame("全民打飞机");
        info.setTotalCount(25);
        info.setUseDescription("");
        info.setValidTime("2013/6/3");
        packList.add(info);

        // Each call builds fresh objects, so callers can change the returned packs without
        // affecting later calls.
        return packList;
    }

    /**
     * Value of "libao_remain". Nothing keeps it at or below totalCount; both are copied as sent.
     */
    public int getAlivableCount() {
        return alivableCount;
    }

    /**
     * Raw "buy_time" string; no date parsing is done here.
     */
    public String getBuyTime() {
        return buyTime;
    }

    public int getCategory() {
        return category;
    }
    
    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getGameApkUrl() {
        return gameApkUrl;
    }

    public String getGameDocId() {
        return gameDocId;
    }

    public String getGamePackName() {
        return gamePackName;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public String getName() {
        return name;
    }

    public String getPackContent() {
        return packContent;
    }

    public int getPrice() {
        return price;
    }

    public String getRelativeGame() {
        return relativeGame;
    }
    

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Value of "libao_sum".
     */
    public int getTotalCount() {
        return totalCount;
    }

    public String getUseDescription() {
        return useDescription;
    }

    /**
     * Raw "validtime" string. isExpire is read separately and is not derived from this value.
     */
    public String getValidTime() {
        return validTime;
    }

    /**
     * isDefault, isRecommend and isExpire come from "default_libao", "isrecomend" and "isexpire"
     * respectively.
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The constructor never reads this field, so it is false for every pack built from JSON or by
     * getTestData until setEntity changes it.
     */
    public boolean isEntity() {
        return isEntity;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Like the other setters, this only assigns the field. The JSON object given to the
     * constructor is left unchanged.
     */
    public void setAlivableCount(int alivableCount) {
        this.alivableCount = alivableCount;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * The only way isEntity can become true.
     */
    public void setEntity(boolean isEntity) {
        this.isEntity = isEntity;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setExpire(boolean isExpire) {
        this.isExpire = isExpire;
    }

    public void setGameApkUrl(String gameApkUrl) {
        this.gameApkUrl = gameApkUrl;
    }

    public void setGameDocId(String gameDocId) {
        this.gameDocId = gameDocId;
    }

    public void setGamePackName(String gamePackName) {
        this.gamePackName = gamePackName;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackContent(String packContent) {
        this.packContent = packContent;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setRelativeGame(String relativeGame) {
        this.relativeGame = relativeGame;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUseDescription(String useDescription) {
        this.useDescription = useDescription;
    }

    /**
     * getTestData gives every sample pack the same validTime through this setter.
     */
    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

}
