// Stand-in for the AppLovin SDK's mediation-debugger test-mode screen (obfuscated `a` in the SDK;
// AppLovin is not served). The app's shared click dispatchers SharedClickDispatcher to
// SharedClickDispatcher4 hand clicks on its views back to it; the stand-in shows no debugger, so
// its click handlers do nothing.
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

public class a_2 {
    public static void a(a_2 screen, View view) {
    }

    public static void b(a_2 screen, View view) {
    }

    public static void c(a_2 screen, View view) {
    }

    public static void d(a_2 screen, View view) {
    }
}
