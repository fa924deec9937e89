/*
 * Persists login data, the user profile and the last location in private SharedPreferences files,
 * each value a plain string under a fixed key. The "appToken" file's "token" entry holds
 * serialized login-result JSON rather than a bare token. getLoginInfo parses it with Gson and
 * getTokenIsNull takes the token out of it, so keepToken must be given that JSON before either is
 * called. Every write uses commit(), which writes synchronously before returning.
 */
package com.pellevia.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pellevia.bean.LoginResultInfo;
import com.pellevia.bean.UserInfo;
import com.google.gson.Gson;

public class User {
    public static void keepToken(Context context, String token) {
        SharedPreferences sh = context.getSharedPreferences("appToken", Activity.MODE_PRIVATE);
        sh.edit().putString("token", token).commit();
    }


    public static LoginResultInfo getLoginInfo(Context context) {
        SharedPreferences sh = context.getSharedPreferences("appToken", Activity.MODE_PRIVATE);
        // The empty-string default means nothing is stored yet, and the next check turns that into
        // null rather than passing it to Gson.
        String loginInfo = sh.getString("token", "");
        if (TextUtils.isEmpty(loginInfo)) {
            return null;
        } else {
            return new Gson().fromJson(loginInfo, LoginResultInfo.class);
        }
    }

    public static String getTokenStr(Context context) {
        SharedPreferences sh = context.getSharedPreferences("appToken", Activity.MODE_PRIVATE);
        return sh.getString("token", "");
    }

    /**
     * 返回登录信息中的token，未保存登录信息时返回空字符串
     */
    public static String getTokenIsNull(Context context) {
        String token = User.getTokenStr(context);
        // Parses only when something is stored; with nothing stored, the empty string is returned
        // unchanged. A stored value must parse to a login result whose data part is present, or
        // this line throws.
        if (!TextUtils.isEmpty(token)) {
            token =getLoginInfo(context).getData().getToken();
        }
        return token;
    }

    public static void keepUser(Context context, String str) {
        SharedPreferences sh = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
        sh.edit().putString("user", str).commit();
    }

    public static UserInfo getUser(Context context) {
        SharedPreferences sh = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
        String userStr = sh.getString("user", "");
        // Unlike getLoginInfo, there is no empty check here; Gson returns null for an empty
        // string, so callers get null when no profile was kept.
        UserInfo user = new Gson().fromJson(userStr, UserInfo.class);
        return user;
    }

    public static void keepLocation(Context context, String lat, String lng) {
        SharedPreferences sh = context.getSharedPreferences("location", Activity.MODE_PRIVATE);
        sh.edit().putString("lat", lat).putString("lon", lng).commit();
    }

    public static String getLocation(Context context) {
        SharedPreferences sh = context.getSharedPreferences("location", Activity.MODE_PRIVATE);
        // Joins the two stored strings, so lat "31.2" with "121.4" stored under "lon" gives
        // "31.2,121.4". With nothing stored, the result is just ",".
        return sh.getString("lat", "") + "," + sh.getString("lon", "");
    }
}
