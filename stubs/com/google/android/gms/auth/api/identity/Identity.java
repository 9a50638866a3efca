/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth is not served). No Google
 * account can sign in here: sign-in intents lead nowhere and their results fail.
 */
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient();
    }
}
