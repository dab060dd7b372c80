/*
 * A friend's id, token and name, stored as JSON by FriendStore.
 */
package net.pelraria.common.model;

public class Friend {
    public String id;
    public String token;
    public String name;
}
