/*
 * Stand-in for the "magic" floating debug-window helper (com.valdator.app.magic.helper), which is
 * not published: the windows open now and the pages shown in
 * them.
 */
package com.valdator.app.magic.helper;

import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FloatWindowRegistry {
    /** The floating windows added to the window manager. */
    public static final List<MFloatView> floatViews = new ArrayList<>();
    /** The page key of every page shown in a floating window. */
    public static final Set<String> pageKeys = new LinkedHashSet<>();

    private FloatWindowRegistry() {
    }

    /** A page that can be shown in a floating window. */
    public interface FloatWindowCallback {
        String getPageKey();

        View getTargetView();

        /** The window holding the page was taken off the screen. */
        void onWindowDetached(WindowManager windowManager, MFloatView parents);
    }
}
