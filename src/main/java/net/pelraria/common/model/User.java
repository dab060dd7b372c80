/*
 * Server user record, stored as JSON under "user" by AppPrefs.
 */
package net.pelraria.common.model;

public class User {
    public long id;
    public int point;
    public int blockCount;
    public String locale;
}
