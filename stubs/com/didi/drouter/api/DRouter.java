// Stand-in for DRouter's com.didi.drouter.api.DRouter (the DRouter SDK is not served).
package com.didi.drouter.api;

import android.net.Uri;

import com.didi.drouter.router.Request;

public final class DRouter {
    private DRouter() {
    }

    /** A request for the given uri or path ("/web", "scheme://host/web?url=..."). */
    public static Request build(String uri) {
        return new Request(uri == null ? Uri.EMPTY : Uri.parse(uri));
    }
}
