/*
 * Stand-in for the QuickSideBar library (com.bigkoo:quicksidebar, not on Maven Central): the
 * bubble beside the side bar that shows the letter being touched, at the finger's height.
 */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class QuickSideBarTipsView extends TextView {

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Shows text with its centre at y. */
    public void setText(String text, float y) {
        setText(text);
        setTranslationY(y - getHeight() / 2f);
    }
}
