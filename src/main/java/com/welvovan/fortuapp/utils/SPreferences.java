package com.welvovan.fortuapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvovan.fortuapp.models.Profile;

/**
 * The app's settings and session, kept in the default shared preferences (the push service reads
 * "user_chat_id" from there directly). The profile is stored as Gson JSON.
 */
public class SPreferences {
    /**
     * Public keys that callers pass to the generic get/set methods.
     */
    public static final String PASS_PROFILE_COUNT = "pass_profile_count";
    public static final String isLogin = "is_login";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_ID = "user_id";
    private static final String PROFILE_DATA = "profile_data";

    private static SPreferences instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SPreferences(Context context) {
        this.context = context;
        // The default preferences, so that other readers of "user_chat_id" see the same file.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * One instance per application: a new application (as in each test) gets a new one.
     */
    public static SPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A stored instance that belongs to another application context is replaced, so it never
        // points at a context that is gone.
        if (instance == null || instance.context != appContext) {
            instance = new SPreferences(appContext);
        }
        return instance;
    }

    public String getAccessToken() {
        return getValue(ACCESS_TOKEN);
    }

    public void setUserAccessToken(String accessToken) {
        setValue(ACCESS_TOKEN, accessToken);
    }

    public String getUserId() {
        return getValue(USER_ID);
    }

    public void setUserId(String userId) {
        setValue(USER_ID, userId);
    }

    /**
     * Never null: an empty Profile when none is stored.
     */
    public Profile getProfileData() {
        String json = getValue(PROFILE_DATA);
        // Malformed JSON makes Gson throw here. Only a missing or empty value gives the empty
        // Profile.
        return TextUtils.isEmpty(json) ? new Profile() : new Gson().fromJson(json, Profile.class);
    }

    public void setProfileData(Profile profile) {
        setValue(PROFILE_DATA, new Gson().toJson(profile));
    }

    /**
     * A missing key reads as "".
     */
    public String getValue(String key) {
        return getValue(key, "");
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * apply() updates memory at once, so a read right after sees the value, but the file is
     * written later in the background.
     */
    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Writes the match filters under the keys the feeds and the settings screen read.
     */
    public void updateSettings(int distance, int minAge, int maxAge, int interestedIn, boolean isNotification) {
        // A single apply, so readers never see some filters new and others old.
        preferences.edit()
                .putInt("distance", distance)
                .putInt("min_age", minAge)
                .putInt("max_age", maxAge)
                .putInt("interested_in", interestedIn)
                .putBoolean("is_notification", isNotification)
                .apply();
    }

    /**
     * Removes everything stored (log out, deactivation, an invalid session).
     */
    public void clearData() {
        // This also clears the filters, "user_chat_id" and the pass count, not just the session.
        preferences.edit().clear().apply();
    }
}
