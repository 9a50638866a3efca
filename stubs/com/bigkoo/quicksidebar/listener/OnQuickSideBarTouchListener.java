/*
 * Stand-in for the QuickSideBar library (com.bigkoo:quicksidebar, not on Maven Central): the
 * listener of a letter side bar.
 */
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    /** The finger is over letter, the position-th one of the bar, at y inside the bar. */
    void onLetterChanged(String letter, int position, float y);

    /** touching is true while a finger is on the bar. */
    void onLetterTouching(boolean touching);
}
