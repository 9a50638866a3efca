/*
 * Keeps an activity's content view sized to the visible part of the window. The constructor reads
 * the status bar height, takes the content view and registers a global-layout listener. On each
 * layout pass whose visible height differs from the last one, the listener computes a new height,
 * writes it into the view's layout params and requests layout. hasNavigationBar is asked again on
 * every pass and decides both how the height is measured and which formula applies.
 */
package app.ui6;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

// 软键盘弹出时，按窗口可见区域调整内容视图的高度，使输入框不被键盘遮挡。
// 存在导航栏时，布局高度额外加上状态栏高度。
public final class KeyboardResizeHelper {

    public final Activity activity;
    public final View contentView;
    public final FrameLayout.LayoutParams contentLayoutParams;

    /**
     * Stays 0 unless a navigation bar was detected during construction.
     */
    public int statusBarHeight;
    /**
     * Starts at 0, so the first non-zero measurement always triggers a resize.
     */
    public int lastVisibleHeight;

    public static void assist(Activity activity) {
        // The instance is not kept here; the registered listener keeps it alive, because the
        // anonymous class uses its fields.
        new KeyboardResizeHelper(activity);
    }

    public KeyboardResizeHelper(final Activity activity) {
        this.activity = activity;
        if (hasNavigationBar(activity)) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                boolean hasNavigationBar = hasNavigationBar(activity);
                int currentVisibleHeight;
                if (hasNavigationBar) {
                    Rect r = new Rect();
                    contentView.getWindowVisibleDisplayFrame(r);
                    currentVisibleHeight = r.bottom - r.top;
                } else {
                    Rect r1 = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r1);
                    int topHeight = r1.top;

                    Rect r2 = new Rect();
                    contentView.getWindowVisibleDisplayFrame(r2);
                    int bottomHeight = r2.bottom - r2.top;

                    // Adds the decor frame's top offset to the content frame's visible height.
                    currentVisibleHeight = bottomHeight + topHeight;
                }
                if (currentVisibleHeight != lastVisibleHeight) {
                    int baseHeight = hasNavigationBar ? contentView.getHeight() : contentView.getRootView().getHeight();

                    // Example without a navigation bar: root 2000 and visible 1200 give a
                    // difference of 800, which is above 2000/4 = 500, so the height becomes 1200;
                    // visible 1900 gives 100, so the height goes back to 2000.
                    int heightDifference = baseHeight - currentVisibleHeight;

                    // 高度差超过四分之一时视为键盘已弹出
                    if (heightDifference > (baseHeight / 4)) {
                        if (hasNavigationBar) {
                            // Reduces to currentVisibleHeight + statusBarHeight, the same value
                            // the other branch gives.
                            contentLayoutParams.height = baseHeight - heightDifference + statusBarHeight;
                        } else {
                            contentLayoutParams.height = baseHeight - heightDifference;
                        }
                    } else {
                        if (hasNavigationBar) {
                            contentLayoutParams.height = statusBarHeight + currentVisibleHeight;
                        } else {
                            contentLayoutParams.height = baseHeight;
                        }
                    }
                    contentView.requestLayout();
                    // Recording this value means the layout pass caused by requestLayout finds no
                    // change and stops.
                    lastVisibleHeight = currentVisibleHeight;
                }
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static boolean hasNavigationBar(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist, and false is then the starting
        // value.
        boolean hasNav = id > 0 ? resources.getBoolean(id) : false;
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // Any failure in this reflective lookup falls into the empty catch and keeps the
            // resource-based value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            boolean hasNav2 = false;
            if ("1".equals(navBarOverride)) {
                hasNav2 = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav2 = true;
            } else {
                // 真实尺寸大于可用尺寸时说明存在导航栏
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getRealMetrics(outMetrics);
                int realHeight = outMetrics.heightPixels;
                int realWidth = outMetrics.widthPixels;
                int displayHeight, displayWidth;
                outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                displayHeight = outMetrics.heightPixels;
                displayWidth = outMetrics.widthPixels;
                // Example: real size 1080x2400 against usable size 1080x2256 leaves a 144-pixel
                // height gap, so a bar is assumed.
                hasNav2 = (realWidth - displayWidth > 0) || (realHeight - displayHeight > 0);
            }
            // Whenever the lookup succeeds, this result replaces the resource value.
            hasNav = hasNav2;
        } catch (Exception e) {
        }
        return hasNav;
    }

}
