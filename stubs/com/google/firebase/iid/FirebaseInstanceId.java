/*
 * Stand-in for Firebase Instance ID: no push service here, and the served firebase-iid needs
 * AndroidX, whose resources clash with the support library's. The token is made once per process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** This install's token. */
    public String getToken() {
        return token;
    }
}
