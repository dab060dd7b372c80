/*
 * Server reply to ApiClient.signOut, holding a success flag.
 */
package net.pelraria.common.model;

public class SignOutResponse {
    public boolean success;
}
