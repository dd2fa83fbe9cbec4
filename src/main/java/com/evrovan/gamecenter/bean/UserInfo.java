/*
 * Account profile holder carrying identity, login token, gold, contact fields and the last-seen
 * ids of three message streams. Nearly every setter stores its argument unchanged. The phone and
 * QQ setters are the exception: they drop the literal text "null", so a value parsed from a JSON
 * null does not overwrite what is already stored. toString gives a compact one-line dump for
 * logging.
 */
package com.evrovan.gamecenter.bean;

import android.text.TextUtils;

public class UserInfo {

    private String avatarurl;
    private boolean first_login;
    private int gender;
    private int gold;
    private String nickname;
    private String password;
    private String phonenumber;
    private String pre_push_messageid;
    private String pre_system_messageid;
    private String pre_user_messageid;
    private String qq;
    private String token;
    private String userId;
    private String user_name;


    /**
     * Starts as true on every new instance and changes only through setNeedUpdatePotrait.
     */
    private boolean needUpdatePotrait = true;

    public String getAvatarurl() {
        return avatarurl;
    }

    public boolean getFirst_login() {
        return first_login;
    }

    public int getGender() {
        return gender;
    }

    public int getGold() {
        return gold;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getPre_push_messageid() {
        return pre_push_messageid;
    }

    public String getPre_system_messageid() {
        return pre_system_messageid;
    }

    public String getPre_user_messageid() {
        return pre_user_messageid;
    }

    public String getQq() {
        return qq;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isNeedUpdatePotrait() {
        return needUpdatePotrait;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setFirst_login(boolean first_login) {
        this.first_login = first_login;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setNeedUpdatePotrait(boolean needUpdatePotrait) {
        this.needUpdatePotrait = needUpdatePotrait;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhonenumber(String phonenumber) {
        // The value is stored when it is null, empty, or any text other than "null". Only the
        // four-letter string "null" is skipped, and the earlier value is kept: after
        // setPhonenumber("123") then setPhonenumber("null"), getPhonenumber() still returns "123",
        // while setPhonenumber(null) clears it.
        if (TextUtils.isEmpty(phonenumber) || !"null".equals(phonenumber))
            this.phonenumber = phonenumber;
    }

    public void setPre_push_messageid(String pre_push_messageid) {
        this.pre_push_messageid = pre_push_messageid;
    }

    public void setPre_system_messageid(String pre_system_messageid) {
        this.pre_system_messageid = pre_system_messageid;
    }

    public void setPre_user_messageid(String pre_user_messageid) {
        this.pre_user_messageid = pre_user_messageid;
    }

    public void setQq(String qq) {
        // Uses the same filter as setPhonenumber: only the exact string "null" is ignored, while
        // null and empty values are still stored.
        if (TextUtils.isEmpty(qq) || !"null".equals(qq))
            this.qq = qq;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public String toString() {
        // Prints eight fields as "key:value;" pairs in a fixed order, with null fields shown as
        // "null". The output includes the token but leaves out password, avatar, first_login and
        // the message ids.
        StringBuilder userInfo = new StringBuilder();
        userInfo.append("user_name:").append(user_name).append(";");
        userInfo.append("userId:").append(userId).append(";");
        userInfo.append("token:").append(token).append(";");
        userInfo.append("gold:").append(gold).append(";");
        userInfo.append("nickname:").append(nickname).append(";");
        userInfo.append("phonenumber:").append(phonenumber).append(";");
        userInfo.append("qq:").append(qq).append(";");
        userInfo.append("gender:").append(gender).append(";");
        return userInfo.toString();
    }
}
