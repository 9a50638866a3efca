// Stand-in for DRouter's com.didi.drouter.router.IRouterInterceptor (the DRouter SDK is not served).
// The code's shortened name for this type is com.didi.drouter.router.d_2.
package com.didi.drouter.router;

public interface IRouterInterceptor {
    /** Calls request.getInterceptor().onContinue() or onInterrupt(), now or later. */
    void handle(Request request);
}
