// Stand-in for a Facebook login screen piece as it stands, obfuscated, in the Facebook SDK (`i`;
// the SDK is not in the build). e_2 hands a click of its view to u(); o is its static flag.
package com.facebook.login;

public class i_2 {
    public static boolean o;

    public void u() {
    }
}
