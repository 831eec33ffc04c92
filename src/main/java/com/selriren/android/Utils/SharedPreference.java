/*
 * Keeps typed settings and saved objects for the whole app. getInstance returns one wrapper bound
 * to the context held by MakeMyExam, which must be set before the first call. Primitive getters
 * return defaults for missing keys. Object getters decode Gson JSON and return null when the key
 * is missing or empty. The "loggedInUser" entry is shared with MakeMyExam.getUserId_2, which reads
 * it, and RetrofitResponse, which removes it.
 */
package com.selriren.android.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Model.User;
import com.selriren.android.pojo.Userinfo.Data;

import java.util.HashMap;

/**
 * The app's settings and saved state, kept in one Android SharedPreferences file; objects are
 * stored as their Gson JSON.
 */
public class SharedPreference {

    private static final String PREF_NAME = "selriren_prefs";
    private static SharedPreference instance;

    private final SharedPreferences preferences;
    private final Context context;

    private SharedPreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The check compares contexts by identity, so the wrapper is rebuilt whenever MakeMyExam holds
     * a different application object.
     */
    public static synchronized SharedPreference getInstance() {
        // a new application (as each Robolectric test has) gets its own preferences
        if (instance == null || instance.context != MakeMyExam.getAppContext()) {
            instance = new SharedPreference(MakeMyExam.getAppContext());
        }
        return instance;
    }

    public String getString(String key) {
        // The defaults here and in getInt and getBoolean mean a stored "", 0 or false cannot be
        // told apart from a missing key.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Unlike getString, a missing key gives null here rather than an empty map.
     */
    public HashMap<String, String> getHashMapdata(String key) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * A null map removes the key, so getHashMapdata returns null again afterwards.
     */
    public void saveHashMap(String key, HashMap<String, String> map) {
        if (map == null) {
            remove(key);
        } else {
            putString(key, new Gson().toJson(map));
        }
    }

    public User getLoggedInUser() {
        return fromJson("loggedInUser", User.class);
    }

    /**
     * Gson writes a null user as the text "null", which fromJson reads back as null, so
     * getUserId_2 falls back to MakeMyExam.userId.
     */
    public void setLoggedInUser(User user) {
        putString("loggedInUser", new Gson().toJson(user));
    }

    public Data getLoggedInUserr() {
        return fromJson("loggedInUserr", Data.class);
    }

    public void setLoggedInUserr(Data data) {
        putString("loggedInUserr", new Gson().toJson(data));
    }

    public CouponPojo getUserCoupon() {
        return fromJson("user_coupon", CouponPojo.class);
    }

    private <T> T fromJson(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // An empty string is treated like a missing key, so putString(key, "") also makes the
        // object getters return null.
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, type);
    }
}
