/*
 * Singleton holding the app's adjustable values, with defaults set in place.
 */
package net.pelraria.common.model;

public class Properties {
    private static final Properties instance = new Properties();

    /**
     * Minutes between two rewarded videos.
     */
    public int unityAdInterval = 10;

    public static Properties getInstance() {
        return instance;
    }
}
