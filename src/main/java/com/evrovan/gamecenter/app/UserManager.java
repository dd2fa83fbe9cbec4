/*
 * Process-wide holder of the signed-in user. It logs in over the network or from URL parameters,
 * persists the user to the local "user" table, and restores the last session at start-up. Every
 * change is broadcast to registered UserStateListeners as an integer state code plus user, error
 * code and message. The in-memory userInfo is the current user and is null after logout;
 * setUserInfo always writes to the database before replacing it. The last user id and a logged-in
 * flag kept in LoginSettings link a login to the next loadCachedLogin. getInstance must be called
 * first, because it stores the application context that every database and file operation uses.
 */
package com.evrovan.gamecenter.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.UserInfo;
import com.evrovan.gamecenter.config.GameDatabaseHelper;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.request.LoginConnector;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AesCipher;
import com.evrovan.gamecenter.util.GameUtils;
import com.evrovan.gamecenter.util.LoginSettings;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.util.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户管理类，负责用户登录、保存用户信息、登录状态监测
 * 
 */
public class UserManager {
    private static UserManager instance = null;

    private UserInfo userInfo;

    /**
     * Set from the first context passed to getInstance and never replaced; the cast requires the
     * application object to be a GameCenterApplication.
     */
    private static GameCenterApplication applicationContext;

    /**
     * Kept so that cancelLogin can cancel the most recent mobile login request.
     */
    private LoginConnector loginRequest;

    /**
     * Created on the first addListener call; while it is null, notifyListeners does nothing.
     */
    private ArrayList<UserStateListener> listeners;

    private UserManager() {
    }

    /**
     * Creates the single instance lazily; the application context is captured once, from the first
     * caller.
     */
    public static UserManager getInstance(Context context) {
        if (applicationContext == null) {
            applicationContext = (GameCenterApplication) context.getApplicationContext();
        }
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Loads one row of the user table by its user_id column and returns null when there is none.
     * loadCachedLogin passes the last login user, which both login paths and logout store as the
     * user id. A new helper database is opened on each call and closed in finally, together with
     * the cursor.
     */
    private UserInfo queryUserInfo(String user_name) {
        UserInfo toReturn = null;
        SQLiteDatabase database;
        Cursor cursor = null;
        String[] param = new String[1];
        param[0] = user_name;
        database = new GameDatabaseHelper(applicationContext).getReadableDatabase();
        try {

            cursor = database.query("user", null,
                    "user_id=?", param, null, null, null);

            if (cursor.moveToFirst()) {
                toReturn = new UserInfo();
                toReturn.setAvatarurl(cursor.getString(cursor.getColumnIndex("avatarurl")));
                // Booleans are stored by SQLite as 1 or 0.
                toReturn.setNeedUpdatePotrait(cursor
                        .getInt(cursor.getColumnIndex("update_potrait")) != 0);
                toReturn.setFirst_login(cursor.getInt(cursor
                        .getColumnIndex("first_login")) != 0);
                toReturn.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
                toReturn.setGold(cursor.getInt(cursor.getColumnIndex("gold")));
                toReturn.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                // The raw stored value is set first and replaced below by its decrypted form.
                toReturn.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                toReturn.setPhonenumber(cursor.getString(cursor.getColumnIndex("phone")));
                toReturn.setQq(cursor.getString(cursor.getColumnIndex("qq")));
                // 对密码解密
                try {
                    // The password is decrypted by AesCipher with the channel id as key; if
                    // decryption fails the password becomes empty instead of failing the whole
                    // load.
                    String origin = AesCipher
                            .decrypt(GameUtils.getChannelId(applicationContext), cursor
                                    .getString(cursor.getColumnIndex("password")));
                    toReturn.setPassword(origin);
                } catch (Exception e) {
                    toReturn.setPassword("");
                    e.printStackTrace();
                }

                toReturn.setPre_push_messageid(cursor.getString(cursor
                        .getColumnIndex("pre_push_messageid")));
                toReturn.setPre_system_messageid(cursor.getString(cursor
                        .getColumnIndex("pre_system_messageid")));
                toReturn.setPre_user_messageid(cursor.getString(cursor
                        .getColumnIndex("pre_user_messageid")));
                toReturn.setToken(cursor.getString(cursor.getColumnIndex("token")));
                toReturn.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
                toReturn.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));

            }
            return toReturn;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }
    }

    /**
     * Inserts or updates the user's row, keyed by user id. Empty text fields are left out of the
     * values, so an update keeps the stored column. A gender other than 1 or 2 is stored as 2, and
     * negative gold as 0. The method also writes first_login and update_potrait, and on insert
     * possibly the nickname, back into the passed UserInfo.
     */
    private void saveUserInfo(UserInfo userInfo) {
        String[] param = new String[1];
        param[0] = userInfo.getUserId();
        SQLiteDatabase database = new GameDatabaseHelper(applicationContext).getWritableDatabase();
        Cursor cursor = null;
        try {

            // This query only decides between update and insert, and supplies the stored avatar
            // URL for the comparison below.
            cursor = database.query("user", null,
                    "user_id=?", param, null, null, null);
            ContentValues cv = new ContentValues();
            // 非空字段
            if (!TextUtils.isEmpty(userInfo.getAvatarurl())) {
                cv.put("avatarurl", userInfo.getAvatarurl());
            }
            // 性别,值为2或者1
            if (userInfo.getGender() == 2 || userInfo.getGender() == 1)
                cv.put("gender", userInfo.getGender());
            else
                cv.put("gender", 2);
            // 金币
            if (userInfo.getGold() >= 0)
                cv.put("gold", userInfo.getGold());
            else
                cv.put("gold", 0);
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                cv.put("nickname", userInfo.getNickname());
            }
            // 密码加密存数据库
            if (!TextUtils.isEmpty(userInfo.getPassword())) {
                try {
                    // Encrypted with the same channel-id key that queryUserInfo decrypts with; on
                    // failure an empty password is stored.
                    String tmp = AesCipher
                            .encrypt(GameUtils.getChannelId(applicationContext),
                                    userInfo.getPassword());
                    cv.put("password", tmp);
                } catch (Exception e) {
                    cv.put("password", "");
                    e.printStackTrace();
                }

            }

            if (!TextUtils.isEmpty(userInfo.getQq())) {
                cv.put("qq", userInfo.getQq());
                Logger.logVerbose("UpdateUserInfoActivity", "storeOrUpdateUserInfo  qq:"
                        + userInfo.getQq());
            }
            if (!TextUtils.isEmpty(userInfo.getPhonenumber())) {
                cv.put("phone", userInfo.getPhonenumber());
                Logger.logVerbose("UpdateUserInfoActivity", "storeOrUpdateUserInfo  phone:"
                        + userInfo.getPhonenumber());
            }

            // 登陆相关字段
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                cv.put("token", userInfo.getToken());
            }
            if (!TextUtils.isEmpty(userInfo.getUser_name())) {
                cv.put("user_name", userInfo.getUser_name());
            }

            // An existing row means a returning user, so first_login is cleared. The portrait
            // needs updating unless the stored avatar URL is non-empty and equal to the new one.
            if (cursor != null && cursor.moveToFirst()) {
                cv.put("first_login", false);
                userInfo.setFirst_login(false);
                String temp = cursor.getString(cursor.getColumnIndex("avatarurl"));
                // 判断自己本地保存的头像地址是否和返回的头像地址是否一样，如果一样，就不更新，不一样就更新
                if (!TextUtils.isEmpty(temp) && temp.equals(userInfo.getAvatarurl())) {
                    userInfo.setNeedUpdatePotrait(false);
                    cv.put("update_potrait", false);
                } else {
                    userInfo.setNeedUpdatePotrait(true);
                    cv.put("update_potrait", true);
                }

                database.update("user", cv, "user_id=?", param);
            } else {
                cv.put("first_login", true);
                cv.put("update_potrait", true);
                userInfo.setNeedUpdatePotrait(true);
                userInfo.setFirst_login(true);
                // 首次登陆，如果没有返回昵称，要处理一下
                if (TextUtils.isEmpty(userInfo.getNickname())) {
                    // Builds a default nickname from a resource string plus the last four
                    // characters of the user name; for example the user name "abcd1234" gives the
                    // string followed by "1234".
                    String nickName = applicationContext.getResources().getString(
                            R.string.phone_user)
                            + userInfo.getUser_name().substring(userInfo.getUser_name().length() - 4,
                                    userInfo.getUser_name().length());
                    cv.put("nickname", nickName);
                    userInfo.setNickname(nickName);
                }
                // 首次登陆时写入USER_ID字段
                cv.put("user_id", userInfo.getUserId());
                // user_id is written only on insert, because updates select the row by it.
                database.insert("user", null, cv);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
        }

        Logger.logDebug("UserManager",
                "storeOrUpdaetUserInfo potraiturl:" + userInfo.getAvatarurl() + "     update:"
                        + userInfo.isNeedUpdatePotrait());
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Calls every registered listener synchronously, on the calling thread, in registration order.
     */
    public void notifyListeners(int state, UserInfo userInfo, int errorCode, String errorMsg) {
        if (listeners != null) {
            for (UserStateListener listener : listeners) {
                listener.onUserStateChanged(state, userInfo, errorCode, errorMsg);
            }
        }
    }

    public void updateUserInfo(final ContentValues cv, final String user_name) {
        updateUserInfo(cv, user_name, true);
    }

    /**
     * Writes cv to the row whose user_id equals the given value. It then mirrors seven known keys
     * into the in-memory user so that it matches the table; other keys change only the table. With
     * notifyState true, listeners then get state 5 with the current user.
     */
    public void updateUserInfo(final ContentValues cv, final String user_name, boolean notifyState) {
        String[] param = new String[1];
        param[0] = user_name;
        SQLiteDatabase db = new GameDatabaseHelper(applicationContext).getWritableDatabase();
        db.update("user", cv, "user_id=?",
                param);
        db.close();
        if (cv.containsKey("nickname"))
            userInfo.setNickname(cv.getAsString("nickname"));
        if (cv.containsKey("gender"))
            userInfo.setGender(cv.getAsInteger("gender"));
        if (cv.containsKey("phone"))
            userInfo.setPhonenumber(cv.getAsString("phone"));
        if (cv.containsKey("qq"))
            userInfo.setQq(cv.getAsString("qq"));
        if (cv.containsKey("avatarurl"))
            userInfo.setAvatarurl(cv.getAsString("avatarurl"));
        if (cv.containsKey("update_potrait"))
            userInfo.setNeedUpdatePotrait(cv.getAsBoolean("update_potrait"));
        if (cv.containsKey("gold"))
            userInfo.setGold(cv.getAsInteger("gold"));

        if (notifyState) {
            notifyListeners(5, userInfo, -1, "");
        }

    }

    /**
     * Delivers the avatar twice when possible. First comes the locally saved PNG, decoded
     * synchronously and passed even when it is null because the file is missing. Then the network
     * image arrives through AvatarLoadListener, which saves it and calls the callback again.
     * Nothing happens when no user is set.
     */
    public void loadAvatar(AvatarCallback callback) {
        if (userInfo != null) {
            File portraitDir = new File(applicationContext.getFilesDir(), StorageUtil.PORTRAIT_DIR);
            // The directory is created so that a later saveAvatar write has somewhere to go; the
            // mkdirs result is only logged.
            if (!portraitDir.exists()) {
                Logger.logVerbose("UserManager", portraitDir.mkdirs() + "");
            }
            String avatarName = userInfo.getUser_name() + ".png";

            Bitmap bitmap = BitmapFactory.decodeFile(new File(portraitDir, avatarName)
                    .getAbsolutePath());
            callback.onBitmapLoaded(bitmap);

            MyVolley.getImageLoader().get(userInfo.getAvatarurl(),
                    new AvatarLoadListener(this, callback));
        }
    }

    /**
     * Listeners already registered are ignored, so each one is notified once per state change.
     */
    public void addListener(UserStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<UserStateListener>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (getUserInfo() != null) {
            }
        }

    }

    /**
     * 设置用户信息 存储用户信息到数据库
     */
    public void setUserInfo(UserInfo userInfo) {
        // Saving runs first and fills in first_login, update_potrait and possibly the nickname on
        // the object, so the adopted instance carries those derived values.
        saveUserInfo(userInfo);
        this.userInfo = userInfo;
    }

    /**
     * Logs in from a URL whose query carries the user fields. Nothing happens when the parser
     * returns null, which it does for fewer than two parameters. userid, nickname and avatarurl
     * are always URL-decoded; phone and qq only when present and non-empty. The user id doubles as
     * the user name, so the avatar file name and any default nickname derive from it.
     */
    public void loginWithUrlParams(String str) {
        ContentValues userInfoContentValues = UrlParamParser.parseUrlParams(str);
        if (userInfoContentValues != null) {
            String userId = URLDecoder.decode(userInfoContentValues.getAsString("userid"));
            String token = userInfoContentValues.getAsString("token");
            int gold = userInfoContentValues.getAsInteger("gold");
            String nickname = URLDecoder.decode(userInfoContentValues.getAsString("nickname"));
            int gender = userInfoContentValues.getAsInteger("gender");
            String avatarurl = URLDecoder.decode(userInfoContentValues.getAsString(("avatarurl")));

            String phone = "";
            if (!TextUtils.isEmpty(userInfoContentValues.getAsString("phone"))) {
                phone = URLDecoder.decode(userInfoContentValues.getAsString("phone"));
            }
            String qq = "";
            if (!TextUtils.isEmpty(userInfoContentValues.getAsString("qq"))) {
                qq = URLDecoder.decode(userInfoContentValues.getAsString("qq"));
            }

            UserInfo userInfo = new UserInfo();
            userInfo.setAvatarurl(avatarurl);
            userInfo.setGender(gender);
            userInfo.setGold(gold);
            userInfo.setNickname(nickname);
            userInfo.setToken(token);
            userInfo.setUserId(userId);
            userInfo.setUser_name(userId);
            userInfo.setQq(qq);
            userInfo.setPhonenumber(phone);
            userInfo.setNeedUpdatePotrait(true);
            // Same sequence as a successful network login: persist and adopt the user, remember
            // its id and the logged-in flag for loadCachedLogin, then send state 2.
            setUserInfo(userInfo);
         // 保存最近一次登录的用户及登录状态
            LoginSettings.setLastLoginUser(userId);
            LoginSettings.setLastLoginState(true);
            notifyListeners(2, this.userInfo, 2, "");
        }
    }

    /**
     * Sends state 1 with the current user before the request starts; MobileLoginRequest later
     * reports success or failure. The request is kept so that cancelLogin can reach it.
     */
    public void loginMobile(String user_name, String passwd) {
        // 通知监听者登录过程开始
        notifyListeners(1, userInfo, 0, null);
        loginRequest = new MobileLoginRequest(this, applicationContext,
                2, "user/app_mobile_login.jsp",
                user_name, passwd);
        loginRequest.setUsername(user_name);
        loginRequest.setPasswd(passwd);
        loginRequest.setShowErrorToast(true);
        loginRequest.sendRequest(5000, 0);
    }

    /**
     * 保存头像
     */
    public boolean saveAvatar(Bitmap bitmap) {
        // Returns true only when the output file could be opened for the PNG write. A null bitmap
        // or a missing user returns false without touching storage.
        boolean flag = false;
        if (bitmap != null) {
            if (userInfo != null) {
                userInfo.setAvatarurl("");
                FileOutputStream iStrm = null;
                File portraitDir = new File(applicationContext.getFilesDir(),
                        StorageUtil.PORTRAIT_DIR);
                if (!portraitDir.exists()) {
                    portraitDir.mkdirs();
                }
                // The file name matches the one loadAvatar reads, so the next local load finds
                // this image.
                String avatarName = userInfo.getUser_name() + ".png";
                if (portraitDir.exists()) {
                    File file = new File(portraitDir, avatarName);
                    try {
                        iStrm = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, iStrm);
                        ContentValues cv = new ContentValues();
                        cv.put("update_potrait", false);
                        // Marks the portrait as up to date without notifying listeners; both the
                        // table row and the in-memory user change.
                        updateUserInfoSilently(cv, userInfo.getUserId());
                        flag = true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (iStrm != null) {
                            try {
                                iStrm.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        }
        return flag;
    }

    /**
     * Builds a user from a login response; optString and optInt turn missing fields into "" or 0.
     * Without both userid and token it sends state 3 with the previous user and a message, and
     * returns false. Otherwise it saves and adopts the user, records it as the last login and
     * sends state 2. The user name comes from the caller, not from the response.
     */
    public boolean saveUserFromJson(JSONObject jsonObject, String user_name, String passwd) {
        // 解析用户数据，保存到数据库
        boolean flag = true;
        String userId = jsonObject.optString("userid");
        String token = jsonObject.optString("token");
        int gold = jsonObject.optInt("gold");
        String nickname = jsonObject.optString("nickname");
        int gender = jsonObject.optInt("gender");
        String avatarurl = jsonObject.optString(("avatarurl"));
        // 网络登录如果有绑定过手机号与qq，也会返回，可能为空
        String phone = jsonObject.optString("phone");

        String qq = jsonObject.optString("qq");

        UserInfo userInfo = new UserInfo();
        userInfo.setAvatarurl(avatarurl);
        userInfo.setGender(gender);
        userInfo.setGold(gold);
        userInfo.setNickname(nickname);
        userInfo.setPassword(passwd);
        userInfo.setToken(token);
        userInfo.setUserId(userId);
        userInfo.setUser_name(user_name);
        userInfo.setPhonenumber(phone);
        userInfo.setQq(qq);
        userInfo.setNeedUpdatePotrait(true);
        Logger.logVerbose("UpdateUserInfoActivity", "login,saveUserInfoAndNotify  phone:" + phone
                + " qq:" + qq);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            notifyListeners(3, this.userInfo,
                    3, "无法获取用户信息");
            flag = false;
        } else {
            setUserInfo(userInfo);
            // 保存最近一次登录的用户及登录状态
            LoginSettings.setLastLoginUser(userId);
            LoginSettings.setLastLoginState(true);
            notifyListeners(2, this.userInfo, 2, "");
        }
        return flag;
    }

    /**
     * 更新用户信息 监听者不会被通知
     */
    public void updateUserInfoSilently(final ContentValues cv, final String user_name) {
        updateUserInfo(cv, user_name, false);
    }

    public void removeListener(UserStateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 更新用户信息，并且通知更新
     */
    public void updateUserAndNotify(UserInfo user_info) {
        setUserInfo(user_info);
        // Listeners first get state 6 with the passed user, then state 2 with the current user,
        // which after setUserInfo is that same object.
        notifyListeners(6, user_info, -1, null);
        notifyListeners(2, userInfo, 2, "");
    }

    /**
     * True only when both the phone number and the qq field are non-empty for the current user;
     * false when no user is set.
     */
    public boolean hasBoundAccount() {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getPhonenumber())
                    && !TextUtils.isEmpty(userInfo.getQq())) {
                return true;
            }
        }
        return false;
    }

    public void cancelLogin() {
        if (loginRequest != null) {
            loginRequest.cancel();
        }
    }

    /**
     * Restores the session only when a last user id is stored and the last-login flag is true; the
     * row is then read from the database and state 7 is sent. A missing row leaves the user null
     * and records a failed cache login without notifying listeners.
     */
    public void loadCachedLogin() {
        // 读取最近一次登录的用户及登录状态
        String user_name = LoginSettings.getLastLoginUser();
        boolean last_login = LoginSettings.isLastLoginState();
        if (!TextUtils.isEmpty(user_name) && last_login) {
            // 从数据库查询
            userInfo = queryUserInfo(user_name);
            if (userInfo == null) {
                StatsReporter.reportLogin("cache", "-1", "fail");
                return;
            }
            Logger.logDebug(
                    "UserManager",
                    "doCacheLogin potraiturl:" + userInfo.getAvatarurl() + "   update:"
                            + userInfo.isNeedUpdatePotrait());

            StatsReporter.reportLogin("cache", userInfo.getUserId(), "success");
            notifyListeners(7, userInfo, 0, null);
        }
        Logger.logDebug("UserManager", "user name:" + user_name + "   lastlogin:" + last_login);
    }

    /**
     * 退出登录 通知监听者退出登录 设置最新的登录状态为未登录
     */
    public void logout() {
        // Listeners are notified before the user is cleared, so they still receive it. The user id
        // stays stored as the last login user, but the false flag stops loadCachedLogin from
        // restoring it.
        notifyListeners(0, this.userInfo, 0, null);
        LoginSettings.setLastLoginState(false);
        LoginSettings.setLastLoginUser(userInfo.getUserId());
        this.userInfo = null;
    }
}
