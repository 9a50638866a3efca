/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth is not served). No Google
 * account can sign in here: sign-in intents lead nowhere; a result without data (the user backed
 * out of the account picker) is cancelled, any other fails.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
