/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth is not served). No Google
 * account can sign in here: sign-in intents lead nowhere and their results fail.
 */
package com.google.android.gms.auth.api.identity;

public class GetSignInIntentRequest {
    public final String serverClientId;

    private GetSignInIntentRequest(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String serverClientId;

        public Builder setServerClientId(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GetSignInIntentRequest build() {
            return new GetSignInIntentRequest(serverClientId);
        }
    }
}
