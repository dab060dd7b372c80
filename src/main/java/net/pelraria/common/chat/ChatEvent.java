/*
 * Carries one kind of chat event, plus a typing flag that defaults to false.
 */
package net.pelraria.common.chat;

public class ChatEvent {

    public enum EventKind {
        Connect,
        Chat,
        Disconnect,
        Type

    }

    public EventKind kind;
    public Boolean typing = false;

    public ChatEvent(EventKind kind) {
        this.kind = kind;
    }
}
