// Stand-in for the LibGuard SDK's loader of its native libraries (not served; there are no native
// libraries to load here).
package com.litatom.libguard;

import android.content.Context;

public final class LibLoader {
    public void load(Context context) {
    }
}
