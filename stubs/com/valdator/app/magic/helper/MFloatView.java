/*
 * Stand-in for the "magic" floating debug-window helper (com.valdator.app.magic.helper), which is
 * not published: a window with a title bar over a content area,
 * added to the window manager by its caller. Tapping the title folds or unfolds the content;
 * the close button takes the window off the screen and tells the page shown in it.
 */
package com.valdator.app.magic.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MFloatView extends LinearLayout {

    /** The window's parts: container holds the title bar and content, content the page. */
    public static final class Binding {
        public final LinearLayout container;
        public final TextView title;
        public final TextView close;
        public final FrameLayout content;

        Binding(LinearLayout container, TextView title, TextView close, FrameLayout content) {
            this.container = container;
            this.title = title;
            this.close = close;
            this.content = content;
        }
    }

    public final Binding binding;
    public WindowManager wm;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public String pageKey;
    public boolean folded;

    public MFloatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(230, 255, 255, 255));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(20, 28, 47));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setTextColor(Color.WHITE);
        close.setText("×");
        bar.addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        binding = new Binding(this, title, close, content);
        title.setOnClickListener(v -> {
            folded = !folded;
            content.setVisibility(folded ? View.GONE : View.VISIBLE);
        });
        close.setOnClickListener(v -> removeFromWindow());
    }

    public void setWm(WindowManager wm) {
        this.wm = wm;
    }

    public void setTitle(String text) {
        binding.title.setText(text);
    }

    /** Takes the window off the screen and tells the page shown in it. */
    public void removeFromWindow() {
        if (!isAttachedToWindow() || wm == null) return;
        View page = binding.content.findViewWithTag(pageKey);
        if (page instanceof FloatWindowRegistry.FloatWindowCallback) {
            ((FloatWindowRegistry.FloatWindowCallback) page).onWindowDetached(wm, this);
        }
        wm.removeViewImmediate(this);
        FloatWindowRegistry.floatViews.remove(this);
        FloatWindowRegistry.pageKeys.remove(pageKey);
    }
}
