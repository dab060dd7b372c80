/*
 * Describes one chat room with a friend and carries it between Android components as a Parcelable.
 * The two short constructors delegate to the full one, filling createdAt with the current time,
 * turning alarms and chatting on, and using null or zero for the rest. id, lastReadTime,
 * lastReadMessageId, gotFriendRequest, chatRoomState, chatRoomType, gender and sendCount keep
 * their field defaults in every constructor except the Parcel one. writeToParcel and the Parcel
 * constructor must handle fields in exactly the same order and encoding, because Parcel reads are
 * positional. CREATOR connects the read side for the framework.
 */
package net.pelraria.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ChatRoom implements Parcelable {

    public enum ChatRoomType {
        chat,
        openChat,
        findFriend
    }

    public enum ChatRoomState {
        Chat,
        meOpenChat,
        youOpenChat,
        meFindFriend,
        youFindFriend,
        meReconnect,
        youReconnect
    }

    public long id;
    public String friendId;
    public String friendToken;
    public String name;
    public Date createdAt;
    public Date updatedAt;
    public long lastReadTime;
    public long lastReadMessageId;
    public String lastMessage;
    public boolean hasLastMessage;
    public boolean isAlarmEnabled = true;
    public boolean isChatting = true;
    public boolean gotFriendRequest = false;
    public ChatRoomState chatRoomState = ChatRoomState.Chat;
    public ChatRoomType chatRoomType = ChatRoomType.chat;
    public Gender gender = Gender.Anyone;
    public String image;
    public int color;
    public int sendCount = 0;

    public ChatRoom() {
    }

    public ChatRoom(String friendId, String friendToken, String name, Date createdAt, Date updatedAt,
                    String lastMessage, boolean hasLastMessage, boolean isAlarmEnabled, boolean isChatting, String image, int color) {
        this.friendId = friendId;
        this.friendToken = friendToken;
        this.name = name;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.lastMessage = lastMessage;
        this.hasLastMessage = hasLastMessage;
        this.isAlarmEnabled = isAlarmEnabled;
        this.isChatting = isChatting;
        this.image = image;
        this.color = color;
    }

    public ChatRoom(String friendId, String friendToken, String name, int color) {
        // Starts a new room with both dates set to the current time, no last message, alarms and
        // chatting on, and a null image.
        this(friendId, friendToken, name, new Date(), new Date(), null, false, true, true, null, color);
    }

    public ChatRoom(String friendId, Date updatedAt, String lastMessage, boolean hasLastMessage) {
        // Builds a room from its last-message details only, so token, name and image are null,
        // color is 0 and createdAt is the current time.
        this(friendId, null, null, new Date(), updatedAt, lastMessage, hasLastMessage, true, true, null, 0);
    }

    protected ChatRoom(Parcel in) {
        id = in.readLong();
        friendId = in.readString();
        friendToken = in.readString();
        name = in.readString();
        long tmpCreatedAt = in.readLong();
        // -1 is the marker that writeToParcel uses for a null date, so it maps back to null.
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        lastReadTime = in.readLong();
        lastReadMessageId = in.readLong();
        lastMessage = in.readString();
        hasLastMessage = in.readByte() != 0;
        isAlarmEnabled = in.readByte() != 0;
        isChatting = in.readByte() != 0;
        gotFriendRequest = in.readByte() != 0;
        int tmpChatRoomState = in.readInt();
        // -1 marks a null enum; any other value is an ordinal, so reordering or removing
        // ChatRoomState constants changes what existing parcels decode to. For example, 2 reads
        // back as youOpenChat.
        chatRoomState = tmpChatRoomState == -1 ? null : ChatRoomState.values()[tmpChatRoomState];
        int tmpChatRoomType = in.readInt();
        chatRoomType = tmpChatRoomType == -1 ? null : ChatRoomType.values()[tmpChatRoomType];
        int tmpGender = in.readInt();
        gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        image = in.readString();
        color = in.readInt();
        sendCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(friendId);
        dest.writeString(friendToken);
        dest.writeString(name);
        // Dates are written as epoch milliseconds, with -1 for null, matching the reads in the
        // Parcel constructor.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1L);
        dest.writeLong(lastReadTime);
        dest.writeLong(lastReadMessageId);
        dest.writeString(lastMessage);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(hasLastMessage ? (byte) 1 : (byte) 0);
        dest.writeByte(isAlarmEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(isChatting ? (byte) 1 : (byte) 0);
        dest.writeByte(gotFriendRequest ? (byte) 1 : (byte) 0);
        // Enums are written as ordinals, with -1 for null; for example, meFindFriend writes 3.
        dest.writeInt(chatRoomState == null ? -1 : chatRoomState.ordinal());
        dest.writeInt(chatRoomType == null ? -1 : chatRoomType.ordinal());
        dest.writeInt(gender == null ? -1 : gender.ordinal());
        dest.writeString(image);
        dest.writeInt(color);
        dest.writeInt(sendCount);
    }

    public static final Creator<ChatRoom> CREATOR = new Creator<ChatRoom>() {
        @Override public ChatRoom createFromParcel(Parcel in) {
            return new ChatRoom(in);
        }

        @Override public ChatRoom[] newArray(int size) {
            return new ChatRoom[size];
        }
    };
}
