/*
 * Builds and posts the app's single status-bar notification and turns incoming push data into one.
 * handlePush drops pushes while the app is in the foreground and filters message pushes by known
 * chat room or friend. It then picks the text by pushType and passes it to showIfEnabled, which
 * checks the global switch before calling showNotification. Every notification uses id 0, so each
 * new one replaces the previous one and cancelNotification removes whichever is shown. Priority,
 * sound and vibration are read from AppPrefs each time a notification is built.
 */
package net.pelraria.common.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Map;

import net.pelraria.common.App;
import net.pelraria.common.data.store.ChatRoomStore;
import net.pelraria.common.data.store.FriendStore;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.model.ChatRoom;
import net.pelraria.common.model.Friend;
import net.pelraria.everychat.R;

public class NotificationHelper {

    public static void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager)
                App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
    }

    public static void showNotification(String message, Intent intent) {

        Context context = App.getInstance();
        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(message)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message);

        // When the intent matches an earlier one, FLAG_UPDATE_CURRENT keeps the existing
        // PendingIntent but replaces its extras with this intent's, so a tap uses the latest data.
        PendingIntent piResult = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(piResult);

        if (AppPrefs.getInstance().isHighPriorityEnabled()) {
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        int defaults = getNotificationDefaults();
        // When neither sound nor vibration is on, setDefaults is skipped.
        if (defaults != -1) {
            mBuilder.setDefaults(defaults);
        }

        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The old notification is cancelled before the new one is posted under the same id 0.
        mNotificationManager.cancel(0);
        mNotificationManager.notify(0, mBuilder.build());
    }

    // -1 means no defaults are set
    private static int getNotificationDefaults() {
        // Sound alone gives DEFAULT_SOUND (1) and vibrate alone gives DEFAULT_VIBRATE (2). Both
        // together are ORed into 3.
        int defaults = -1;

        if (AppPrefs.getInstance().isSoundEnabled()) {
            defaults = NotificationCompat.DEFAULT_SOUND;
        }

        if (AppPrefs.getInstance().isVibrateEnabled()) {
            defaults = defaults == -1 ? NotificationCompat.DEFAULT_VIBRATE
                    : defaults | NotificationCompat.DEFAULT_VIBRATE;
        }

        return defaults;
    }

    public static void handlePush(Map<String, String> data, Intent intent) {
        Context context = App.getInstance();

        // Nothing is shown while the app is in the foreground, whatever the push type.
        if (App.getInstance().getAppState() == App.AppState.APP_ON_FG) {
            return;
        }

        String pushType = data.get("pushType");
        String partnerId = data.get("userId");

        // message pushes are only shown for a known chat room or friend
        ChatRoom chatRoom = ChatRoomStore.getInstance().getChatRoom(partnerId);
        Friend friend = FriendStore.getInstance().getFriend(partnerId);
        // connect, disconnect and notice pushes pass this check even for an unknown partner.
        if (chatRoom == null && friend == null &&
                (pushType.equals("chat") || pushType.equals("image")
                        || pushType.equals("audio") || pushType.equals("video"))) {
            return;
        }

        // Push types other than the seven listed fall through without any notification.
        switch (pushType) {
            case "chat":
                try {
                    showIfEnabled(data.get("message"), intent);
                } catch (Exception e) {
                }
                break;
            case "image":
                // Media pushes carry no text of their own, so the shown text is the localized
                // media name in parentheses.
                showIfEnabled("(" + context.getString(R.string.photo) + ")", intent);
                break;
            case "video":
                showIfEnabled("(" + context.getString(R.string.video) + ")", intent);
                break;
            case "audio":
                showIfEnabled("(" + context.getString(R.string.voice) + ")", intent);
                break;
            case "connect":
                showIfEnabled(context.getString(R.string.chat_with_new_partner), intent);
                break;
            case "disconnect":
                showIfEnabled(context.getString(R.string.chat_end), intent);
                break;
            case "notice":
                try {
                    String message = data.get("message");
                    showIfEnabled(message, intent);
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Every case in handlePush posts through this check, so turning notifications off in AppPrefs
     * silences pushes, while a direct call to showNotification still posts.
     */
    public static void showIfEnabled(String message, Intent intent) {
        if (AppPrefs.getInstance().isNotificationEnabled()) {
            showNotification(message, intent);
        }
    }
}
