/*
 * Plain holder of an open chat's title, country, profile URL, profile id and locale, all set by
 * the constructor.
 */
package net.pelraria.common.model;

public class AddOpenChat {

    public String title;
    public String country;
    public String profileUrl;
    public int profileId;
    public String locale;

    public AddOpenChat(String title, String country, String profileUrl, int profileId, String locale) {
        this.title = title;
        this.country = country;
        this.profileUrl = profileUrl;
        this.profileId = profileId;
        this.locale = locale;
    }
}
