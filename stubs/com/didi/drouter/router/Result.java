// Stand-in for DRouter's com.didi.drouter.router.Result (the DRouter SDK is not served).
package com.didi.drouter.router;

import androidx.fragment.app.Fragment;

public final class Result {
    public static final int SUCCESS = 200;
    public static final int INTERRUPT = 300;
    public static final int NOT_FOUND = 404;
    public static final int ERROR = 500;

    private final Request request;
    int statusCode = NOT_FOUND;
    boolean activityStarted;
    Fragment fragment;

    Result(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isActivityStarted() {
        return activityStarted;
    }

    /** The new fragment, when the route names a Fragment; its arguments are the request's extras. */
    public Fragment getFragment() {
        return fragment;
    }
}
