// Stand-in for LibGuard (com.litatom.libguard), the native library that guards the party SDK and
// opens room message bodies sent "shadowed" (flag 2 of a body's "dec"). It is not served. This
// stand-in loads nothing and cannot open shadowed content: it hands the body back as it came.
package com.litatom.libguard;

import android.content.Context;

public final class LibGuard {

    private static final LibGuard INSTANCE = new LibGuard();

    private LibGuard() {
    }

    public static LibGuard getInstance() {
        return INSTANCE;
    }

    public void initLib(Context context) {
    }

    public String decodeShadowContent(String content, int mode) {
        return content;
    }
}
