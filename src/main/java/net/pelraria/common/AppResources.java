package net.pelraria.common;

import net.pelraria.everychat.R;

/**
 * The app's resources that the common part uses.
 */
public class AppResources {
    public static class Strings {
        public static final int global = R.string.global;
        public static final int app_name = R.string.app_name;
        public static final int photo = R.string.photo;
        public static final int video = R.string.video;
        public static final int voice = R.string.voice;
        public static final int chat_with_new_partner = R.string.chat_with_new_partner;
        public static final int chat_end = R.string.chat_end;
    }

    public static class Drawables {
        public static final int ic_launcher = R.drawable.ic_launcher;
    }
}
