// Stand-in for DRouter's com.didi.drouter.router.RouterCallback (the DRouter SDK is not served).
package com.didi.drouter.router;

public interface RouterCallback {
    void onResult(Result result);
}
