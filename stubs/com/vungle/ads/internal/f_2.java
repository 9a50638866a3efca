// Stand-in for a Vungle SDK internal (not served from Maven Central): its impression listener.
package com.vungle.ads.internal;

import android.view.View;

public class f_2 {
    public interface b_2 {
        void onImpression(View view);
    }
}
