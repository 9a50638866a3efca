/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth is not served). No Google
 * account can sign in here: sign-in intents lead nowhere and their results fail.
 */
package com.google.android.gms.auth.api.identity;

public class SignInCredential {
    private final String googleIdToken;

    public SignInCredential(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
