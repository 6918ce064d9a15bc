/*
 * Stand-in for Firebase's firebase-iid library, which no registry serves. Written from its callers
 * (homepage, ChoiceWho): they read this install's push token and send it to the backend when it
 * changes. The token is a random id made once and kept for the life of the process (there is no
 * Context to store it anywhere else); no push messages are ever delivered to it.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return TOKEN;
    }
}
