// Stand-in for Firebase's analytics-connector registrar (Firebase is not rebuilt here): the component
// factory that AppUtils hands a container to gets a plain connector object.
package com.google.firebase.analytics.connector.internal;

import components.ProfileFragment;

public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {
    }

    public static Object _lambda$getComponents$0(ProfileFragment container) {
        return new Object();
    }
}
