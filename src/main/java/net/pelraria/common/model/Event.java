/*
 * Holds an event's type, URL and expiry value. The SerializedName annotations tell Gson which JSON
 * strings map to Attendance and StarPlus.
 */
package net.pelraria.common.model;

import com.google.gson.annotations.SerializedName;

public class Event {
    public static enum EventType {
        Unknown,
        @SerializedName("Attendance")
        Attendance,
        @SerializedName("StarPlus")
        StarPlus;
    }

    public Event(EventType type, String url, long expiredAt) {
        this.type = type;
        this.url = url;
        this.expiredAt = expiredAt;
    }

    public EventType type;
    public String url;
    public long expiredAt;
}
