/*
 * Singleton that wipes all locally kept data at once by clearing each preference file named by the
 * stores.
 */
package net.pelraria.common.data.local;

import android.content.Context;

import net.pelraria.common.App;
import net.pelraria.common.data.store.ChatRoomStore;
import net.pelraria.common.data.store.FriendStore;
import net.pelraria.common.manager.AppPrefs;

/**
 * All that the app keeps on the device: the user and settings, the chat rooms and the friends.
 */
public class LocalStore {
    private static final LocalStore instance = new LocalStore();

    public static LocalStore getInstance() {
        return instance;
    }

    /**
     * apply empties the in-memory values at once and writes to disk later. A store that uses a new
     * file name must be added to this list to be cleared.
     */
    public void clear() {
        for (String name : new String[]{AppPrefs.NAME, ChatRoomStore.NAME, FriendStore.NAME}) {
            App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
