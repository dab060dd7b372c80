/*
 * Singleton that reads and writes chat rooms in its own preference file, each one serialized with
 * Gson under its friend id. LocalStore clears the file through NAME.
 */
package net.pelraria.common.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.pelraria.common.App;
import net.pelraria.common.model.ChatRoom;

/**
 * Chat rooms kept as JSON by friend id.
 */
public class ChatRoomStore {
    public static final String NAME = "chat_rooms";

    private static final ChatRoomStore instance = new ChatRoomStore();
    private final Gson gson = new Gson();

    public static ChatRoomStore getInstance() {
        return instance;
    }

    /**
     * Fetched on each call, so App.getInstance must already be set.
     */
    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public ChatRoom getChatRoom(String friendId) {
        String json = prefs().getString(friendId, null);
        // Null when nothing is stored for that id.
        return json == null ? null : gson.fromJson(json, ChatRoom.class);
    }

    public void saveChatRoom(ChatRoom chatRoom) {
        // Overwrites any room already stored for the same friend id.
        prefs().edit().putString(chatRoom.friendId, gson.toJson(chatRoom)).apply();
    }
}
