/*
 * Holds a friend-search result and makes it Parcelable. The short constructor delegates to the
 * full one with a null profile URL, not blocked, and a null hash list. writeToParcel and the
 * Parcel constructor handle fields in the same order: id, token, name, profileUrl, color,
 * isBlocked, added, hash. Changing one side alone misaligns every later read.
 */
package net.pelraria.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FindFriend implements Parcelable {
    public String id;
    public String token;
    public String name;
    public boolean isBlocked = false;
    public boolean added = false;
    public int color;
    public String profileUrl;
    public List<String> hash;

    public FindFriend(String id, String token, String name, boolean added, int color) {
        this(id, token, name, null, color, false, added, null);
    }

    public FindFriend(String id, String token, String name, String profileUrl, int color, boolean isBlocked, boolean added, List<String> hash) {
        this.id = id;
        this.token = token;
        this.name = name;
        this.profileUrl = profileUrl;
        this.color = color;
        this.isBlocked = isBlocked;
        this.added = added;
        this.hash = hash;
    }

    protected FindFriend(Parcel in) {
        id = in.readString();
        token = in.readString();
        name = in.readString();
        profileUrl = in.readString();
        color = in.readInt();
        // Each boolean travels as a single byte, and any nonzero value reads back as true.
        isBlocked = in.readByte() != 0;
        added = in.readByte() != 0;
        // createStringArrayList reads the format that writeStringList writes, so a list written as
        // null reads back as null and an empty list reads back empty.
        hash = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(token);
        dest.writeString(name);
        dest.writeString(profileUrl);
        dest.writeInt(color);
        dest.writeByte(isBlocked ? (byte) 1 : (byte) 0);
        dest.writeByte(added ? (byte) 1 : (byte) 0);
        dest.writeStringList(hash);
    }

    public static final Creator<FindFriend> CREATOR = new Creator<FindFriend>() {
        @Override public FindFriend createFromParcel(Parcel in) {
            return new FindFriend(in);
        }

        @Override public FindFriend[] newArray(int size) {
            return new FindFriend[size];
        }
    };
}
