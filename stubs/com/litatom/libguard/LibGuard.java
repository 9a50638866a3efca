// Stand-in for the LibGuard SDK's com.litatom.libguard.LibGuard (a native guard library, not
// served): the app only starts it at launch here.
package com.litatom.libguard;

import android.content.Context;

public final class LibGuard {
    private static final LibGuard INSTANCE = new LibGuard();

    public static LibGuard getInstance() {
        return INSTANCE;
    }

    public void initLib(Context context) {
    }
}
