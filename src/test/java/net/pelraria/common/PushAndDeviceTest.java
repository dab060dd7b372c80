/*
 * Checks push handling and device facts. Each push goes through NotificationHelper.handlePush
 * after all notifications are cleared, and the text of the posted notification is read back.
 * Results depend on the saved chat rooms, the user and the preferences in AppPrefs, and on whether
 * an activity is up. Device id, locale and install source come from DeviceInfo and LanguageUtils.
 * The event popup rule reads its stored JSON from the same preferences.
 */
package net.pelraria.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import net.pelraria.common.data.store.ChatRoomStore;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.model.ChatRoom;
import net.pelraria.common.model.EventPopupInfo;
import net.pelraria.common.model.User;
import net.pelraria.common.util.DeviceInfo;
import net.pelraria.common.util.LanguageUtils;
import net.pelraria.common.util.NotificationHelper;
import net.pelraria.everychat.R;
import net.pelraria.everychat.activity.ListActivity;

@RunWith(RobolectricTestRunner.class)
public class PushAndDeviceTest {
    /**
     * These fields are built per test instance from the one application object, so each test uses
     * the same notification manager and tap intent.
     */
    private final App app = App.getInstance();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final Intent intent = new Intent(app, ListActivity.class);

    private SharedPreferences prefs() {
        return app.getSharedPreferences(AppPrefs.NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clears all notifications first, so the returned text belongs to this push alone; returns
     * null when nothing was posted.
     */
    private String push(String type, String userId, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("pushType", type);
        data.put("userId", userId);
        data.put("message", message);
        manager.cancelAll();
        NotificationHelper.handlePush(data, intent);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void chatPushFromAKnownRoomPostsOneNotificationThatOpensTheIntent() {
        // Saving a room for "ann" makes her a known partner, which chat and media pushes need
        // before they post anything.
        ChatRoomStore.getInstance().saveChatRoom(new ChatRoom("ann", "token", "Ann", 0));
        assertEquals("hello", push("chat", "ann", "hello"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("EveryChat", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(intent.getComponent(), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
        // With no preference set, the notification both sounds and vibrates.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);

        NotificationHelper.showNotification("again", intent);
        // Showing again replaces the earlier notification rather than adding one, and
        // cancelNotification removes it.
        assertEquals(1, shadowOf(manager).size());
        NotificationHelper.cancelNotification();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void pushRules() {
        ChatRoomStore.getInstance().saveChatRoom(new ChatRoom("ann", "token", "Ann", 0));
        // A chat or image push from a user with no saved room posts nothing.
        assertNull(push("chat", "bob", "hello"));
        assertNull(push("image", "bob", null));
        assertEquals("(Photo)", push("image", "ann", null));
        assertEquals("(Video)", push("video", "ann", null));
        assertEquals("(Voice)", push("audio", "ann", null));
        // Connect and disconnect pushes post fixed texts even for an unknown user, and a notice
        // shows its message with no user at all.
        assertEquals(app.getString(R.string.chat_with_new_partner), push("connect", "bob", null));
        assertEquals(app.getString(R.string.chat_end), push("disconnect", "bob", null));
        assertEquals("maintenance", push("notice", null, "maintenance"));
        assertNull(push("unknown", "ann", "hello"));

        // Sound off leaves only vibration in the defaults, and the high-priority setting raises
        // the notification priority.
        prefs().edit().putBoolean("sound", false).putBoolean("high_priority", true).commit();
        push("chat", "ann", "hello");
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults);
        assertEquals(Notification.PRIORITY_HIGH, notification.priority);

        // With notifications switched off nothing is posted. Once a ListActivity has been set up,
        // a chat push posts nothing either, even with notifications back on.
        prefs().edit().putBoolean("notification", false).commit();
        assertNull(push("chat", "ann", "hello"));
        prefs().edit().putBoolean("notification", true).commit();
        Robolectric.buildActivity(ListActivity.class).setup();
        assertNull(push("chat", "ann", "hello"));
    }

    /**
     * Sets each id source and clears DeviceInfo's cached id, so getDeviceId works the value out
     * again from these sources.
     */
    private String newDeviceId(String stored, String androidId, String serial) {
        app.getSharedPreferences("local", Context.MODE_PRIVATE).edit().putString("key_uuid", stored).commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
        ReflectionHelpers.setStaticField(DeviceInfo.class, "deviceId", null);
        return DeviceInfo.getDeviceId(app);
    }

    @Test
    public void deviceIdComesFromTheFirstSourceThatHasOneAndStays() {
        // The order is stored value, then ANDROID_ID, then serial, and the first one present wins.
        assertEquals("stored", newDeviceId("stored", "android-id", "serial"));
        assertEquals("android-id", newDeviceId(null, "android-id", "serial"));
        assertEquals("serial", newDeviceId(null, null, "serial"));
        // With every source empty, a 36-character id is generated.
        String id = newDeviceId(null, null, "");
        assertEquals(36, id.length());
        // After clearing the cache again, the same generated id comes back, so it was stored
        // rather than made anew on each call.
        ReflectionHelpers.setStaticField(DeviceInfo.class, "deviceId", null);
        assertEquals(id, DeviceInfo.getDeviceId(app));
    }

    @Test
    public void localeDeviceAndLanguageRules() {
        List<String> locales = Arrays.asList("en", "ja", "ko");
        assertEquals("en", DeviceInfo.getUserLocale());
        // Here the very same list instance comes back, not a copy.
        assertSame(locales, LanguageUtils.sortWithUserLocaleFirst(locales));
        assertNull(DeviceInfo.getUserId());
        assertFalse(DeviceInfo.isKorean());
        assertFalse(DeviceInfo.isInstalledFromPlayStore());

        User user = new User();
        user.id = 7;
        user.locale = "ko";
        AppPrefs.getInstance().saveUser(user);
        assertEquals("ko", DeviceInfo.getUserLocale());
        // The saved user's locale wins when the list offers it; otherwise the given default is
        // used.
        assertEquals("ko", DeviceInfo.resolveLocale(locales, "en"));
        assertEquals("en", DeviceInfo.resolveLocale(Arrays.asList("en"), "en"));
        // Sorting moves the user's locale to the front and keeps the others in their order: [en,
        // ja, ko] becomes [ko, en, ja].
        assertEquals(Arrays.asList("ko", "en", "ja"), LanguageUtils.sortWithUserLocaleFirst(locales));
        assertEquals("7", DeviceInfo.getUserId());

        // A locale stored in the preferences overrides the user's, and resolveLocale returns it
        // even though the list lacks it.
        prefs().edit().putString("locale", "ja").commit();
        assertEquals("ja", DeviceInfo.getUserLocale());
        assertEquals("ja", DeviceInfo.resolveLocale(Arrays.asList("en"), "en"));

        assertEquals("Global", LanguageUtils.getLanguageName("global"));
        assertEquals("Korean", LanguageUtils.getLanguageName("ko"));
        // Switching the device qualifiers to Korean and naming the Play Store installer flips both
        // checks to true.
        RuntimeEnvironment.setQualifiers("ko");
        assertTrue(DeviceInfo.isKorean());
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(DeviceInfo.isInstalledFromPlayStore());
    }

    @Test
    public void eventPopupShowsUnlessTheSameUrlIsHeldBack() {
        // With nothing stored, every url shows.
        assertTrue(EventPopupInfo.isNeedToShowEvent("a"));
        long day = 86400000L;
        // A stored entry for "a" with a date a day ahead holds back only "a", and a date a day
        // past lets it show again. With its boolean flag true, "a" stays held back even with a
        // past date.
        storePopup(new EventPopupInfo("a", new Date(System.currentTimeMillis() + day), false));
        assertFalse(EventPopupInfo.isNeedToShowEvent("a"));
        assertTrue(EventPopupInfo.isNeedToShowEvent("b"));
        storePopup(new EventPopupInfo("a", new Date(System.currentTimeMillis() - day), false));
        assertTrue(EventPopupInfo.isNeedToShowEvent("a"));
        storePopup(new EventPopupInfo("a", new Date(System.currentTimeMillis() - day), true));
        assertFalse(EventPopupInfo.isNeedToShowEvent("a"));
    }

    private void storePopup(EventPopupInfo info) {
        prefs().edit().putString("event_popup_info", new Gson().toJson(info)).commit();
    }
}
