// R8-outlined helper that AppUtils calls under this ad SDK's package name (not in
// any served library): linear interpolation from start to end by fraction, offset by base.
package com.applovin.adview;

public final class a_2 {
    private a_2() {
    }

    public static float a(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
