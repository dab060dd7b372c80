/*
 * Singleton over the "app" preference file. The user and the event popup info are Gson JSON
 * strings read through read, while flags, times and counts are plain values whose defaults sit in
 * the getters. Writes use apply, so later reads see them at once and they reach disk afterwards.
 * LocalStore clears the whole file through NAME.
 */
package net.pelraria.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.pelraria.common.App;
import net.pelraria.common.model.EventPopupInfo;
import net.pelraria.common.model.User;

/**
 * The user and the settings, kept in the "app" preferences; objects are stored as JSON.
 */
public class AppPrefs {
    public static final String NAME = "app";

    private static final AppPrefs instance = new AppPrefs();
    private final Gson gson = new Gson();

    public static AppPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent. The type must match what was written under that key.
     */
    private <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public User getUser() {
        return read("user", User.class);
    }

    public void saveUser(User user) {
        prefs().edit().putString("user", gson.toJson(user)).apply();
    }

    public long getUserId() {
        User user = getUser();
        // 0 when no user is stored.
        return user == null ? 0 : user.id;
    }

    public String getLocale() {
        // No setter here; the value is null until something writes "locale".
        return prefs().getString("locale", null);
    }

    public EventPopupInfo getEventPopupInfo() {
        return read("event_popup_info", EventPopupInfo.class);
    }

    public boolean isNotificationEnabled() {
        // Notification, sound and vibrate default to on and high priority to off until a value is
        // stored.
        return prefs().getBoolean("notification", true);
    }

    public boolean isSoundEnabled() {
        return prefs().getBoolean("sound", true);
    }

    public boolean isVibrateEnabled() {
        return prefs().getBoolean("vibrate", true);
    }

    public boolean isHighPriorityEnabled() {
        return prefs().getBoolean("high_priority", false);
    }

    public long getLastAdTime() {
        // 0 means no time is recorded; the unit is whatever setLastAdTime was given.
        return prefs().getLong("last_ad_time", 0L);
    }

    public void setLastAdTime(long time) {
        prefs().edit().putLong("last_ad_time", time).apply();
    }

    public int getPendingPoints() {
        // setPendingPoints replaces this count rather than adding to it.
        return prefs().getInt("pending_points", 0);
    }

    public void setPendingPoints(int points) {
        prefs().edit().putInt("pending_points", points).apply();
    }
}
