// Stand-in for the LibGuard SDK's com.litatom.libguard.LibGuard (a native guard library, not
// served): the app starts it at launch, and the party SDK asks it to open room message bodies sent
// "shadowed" (flag 2 of a body's "dec"). This stand-in cannot open shadowed content: it hands the
// body back as it came.
package com.litatom.libguard;

import android.content.Context;

public final class LibGuard {
    private static final LibGuard INSTANCE = new LibGuard();

    public static LibGuard getInstance() {
        return INSTANCE;
    }

    public void initLib(Context context) {
    }

    public String decodeShadowContent(String content, int mode) {
        return content;
    }
}
