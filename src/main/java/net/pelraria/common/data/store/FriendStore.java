/*
 * Singleton that stores friends in the "friends" preference file, one Gson JSON string per friend
 * id, and reads them back. LocalStore clears the file through NAME.
 */
package net.pelraria.common.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.pelraria.common.App;
import net.pelraria.common.model.Friend;

/**
 * Friends kept as JSON by id.
 */
public class FriendStore {
    public static final String NAME = "friends";

    private static final FriendStore instance = new FriendStore();
    private final Gson gson = new Gson();

    public static FriendStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the id has no entry.
     */
    public Friend getFriend(String id) {
        String json = prefs().getString(id, null);
        return json == null ? null : gson.fromJson(json, Friend.class);
    }

    public void saveFriend(Friend friend) {
        // Saving again with the same id replaces the earlier entry.
        prefs().edit().putString(friend.id, gson.toJson(friend)).apply();
    }
}
