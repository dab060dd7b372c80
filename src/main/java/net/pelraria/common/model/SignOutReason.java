/*
 * A reason type and text, used for the adapter rows and as the sign-out request body.
 */
package net.pelraria.common.model;

public class SignOutReason {
    public int type;
    public String reasonString;

    public SignOutReason(int type, String reasonString) {
        this.type = type;
        this.reasonString = reasonString;
    }
}
