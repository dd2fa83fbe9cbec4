/*
 * Stores a Weibo token's uid, access_token and expires_in in the com_weibo_sdk_android preferences
 * file and reads them back into a new token object. Reading fills missing values with defaults.
 * Saving does nothing for null inputs and otherwise commits.
 */
package com.evrovan.gamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {
    public static com.sina.weibo.sdk.a.a_2 readWeiboToken(final Context context){
        // A null context yields null rather than an empty token.
        if (context == null){
            return null;
        }
        com.sina.weibo.sdk.a.a_2 weiboAccessToken = new com.sina.weibo.sdk.a.a_2();
        final SharedPreferences pref = context.getSharedPreferences(  
                "com_weibo_sdk_android", Context.MODE_APPEND);   
        // Missing keys come back as empty strings and 0, so a token that was never saved is still
        // returned as a non-null object.
        weiboAccessToken.a(pref.getString("uid", ""));  
        weiboAccessToken.b(pref.getString("access_token", ""));  
        weiboAccessToken.a(pref.getLong("expires_in", 0)); 
        
        return weiboAccessToken;
    }
    
    public static void saveWeiboToken(final Context context, final com.sina.weibo.sdk.a.a_2 weiboAccessToken){
        if (context == null
                || weiboAccessToken == null){
            return;
        }
        final SharedPreferences pref = context.getSharedPreferences(  
                "com_weibo_sdk_android", Context.MODE_APPEND);  
        SharedPreferences.Editor editor = pref.edit();  
        editor.putString("uid", weiboAccessToken.b());  
        editor.putString("access_token", weiboAccessToken.c());  
        editor.putLong("expires_in", weiboAccessToken.d());  
        // commit writes on the calling thread before returning.
        editor.commit(); 
    }
    
}
