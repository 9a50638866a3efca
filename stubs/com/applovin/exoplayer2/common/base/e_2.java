// R8-outlined helper that AppUtils calls under this ad SDK's package name (not in
// any served library): the five strings joined in order.
package com.applovin.exoplayer2.common.base;

public final class e_2 {
    private e_2() {
    }

    public static String c(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
