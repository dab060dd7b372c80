package net.pelraria.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.pelraria.common.App;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.everychat.R;

public class LanguageUtils {

    public static String getLanguageName(String locale) {
        // "GLOBAL" (any case) shows the app's own string. Anything else is treated as a language
        // code and shown as its display name.
        if (locale.equalsIgnoreCase("GLOBAL")) {
            return App.getInstance().getString(R.string.global);
        } else {
            return new Locale(locale).getDisplayLanguage();
        }
    }

    /**
     * Reorders only when a user is stored; otherwise the input list itself is returned. Entries
     * that match the user's locale move to the front, so the last match ends up first.
     */
    public static List<String> sortWithUserLocaleFirst(List<String> locales) {
        if (AppPrefs.getInstance().getUser() != null) {
            List<String> list = new ArrayList<>();
            for (String l : locales) {
                if (l.equalsIgnoreCase(DeviceInfo.getUserLocale())) {
                    list.add(0, l);
                } else {
                    list.add(l);
                }
            }
            return list;
        }
        return locales;
    }
}
