/*
 * Gathers device and user facts for the app: a stable device id, the locale to use, the system
 * language, the install source, root status and the current user id. getDeviceId caches its result
 * both in a static field and in private SharedPreferences, so later calls return the same id. The
 * locale methods share one order of preference: a locale stored in AppPrefs, then the stored
 * user's locale, then a fallback.
 */
package net.pelraria.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.scottyab.rootbeer.RootBeer;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.pelraria.common.App;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.model.User;

public class DeviceInfo {

    private static String deviceId = null;

    /**
     * Returns device unique id for a given context.
     *
     * @param context the context
     * @return the device id for a given context
     */
    public static String getDeviceId(final Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        SharedPreferences prefs = context.getSharedPreferences("local", Context.MODE_PRIVATE);
        String localUUID = prefs.getString("key_uuid", null);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The order of preference is the stored UUID, then ANDROID_ID, then Build.SERIAL, then a
        // fresh random UUID. Whichever wins is written back under key_uuid, so after a process
        // restart the stored value is found first.
        if (!TextUtils.isEmpty(localUUID)) {
            deviceId = localUUID;
        } else if (!TextUtils.isEmpty(androidId)) {
            deviceId = androidId;
        } else if (!TextUtils.isEmpty(Build.SERIAL)) {
            deviceId = Build.SERIAL;
        } else {
            deviceId = UUID.randomUUID().toString();
        }
        prefs.edit().putString("key_uuid", deviceId).apply();
        return deviceId;
    }

    public static String getUserLocale() {
        String locale = AppPrefs.getInstance().getLocale();
        // A null or empty stored locale falls through to the user's locale, then to the system
        // language. For example, with no stored locale and no user, the result is whatever
        // getSystemLanguage returns.
        if (TextUtils.isEmpty(locale)) {
            User user = AppPrefs.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.locale)) {
                locale = user.locale;
            } else {
                locale = getSystemLanguage();
            }
        }
        return locale;
    }

    /**
     * Unlike getUserLocale, a locale stored in AppPrefs wins even when it is not in locales, while
     * the user's locale is used only if locales contains it. Otherwise the passed-in locale comes
     * back unchanged.
     */
    public static String resolveLocale(List<String> locales, String locale) {
        String userLocale = AppPrefs.getInstance().getLocale();
        if (TextUtils.isEmpty(userLocale)) {
            User user = AppPrefs.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.locale)) {
                if (locales.contains(user.locale)) {
                    locale = user.locale;
                }
            }
        } else {
            locale = userLocale;
        }
        return locale;
    }

    public static String getSystemLanguage() {
        Locale systemLocale = App.getInstance().getResources().getConfiguration().locale;
        // Returns the language code of the configuration locale, or an empty string when that
        // locale is null.
        return systemLocale != null ? systemLocale.getLanguage() : "";
    }

    public static boolean isKorean() {
        return getSystemLanguage().equalsIgnoreCase("ko");
    }

    public static boolean isInstalledFromPlayStore() {
        String installer = App.getInstance().getPackageManager().getInstallerPackageName(App.getInstance().getPackageName());
        // Matches the installer package name by prefix, and a null installer gives false.
        return installer != null && installer.startsWith("com.android.vending");
    }

    public static Boolean isRooted() {
        RootBeer rootBeer = new RootBeer(App.getInstance());
        return rootBeer != null && rootBeer.isRooted();
    }

    public static String getUserId() {
        String userId = null;
        // Returns null when there is no current user; otherwise the id is read from AppPrefs, not
        // from the user object.
        if (App.getCurrentUser() != null) {
            userId = String.valueOf(AppPrefs.getInstance().getUserId());
        }
        return userId;
    }
}
