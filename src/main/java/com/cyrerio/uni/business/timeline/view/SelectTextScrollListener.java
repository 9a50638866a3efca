/*
 * Reacts to scrolling of the view tree that holds the selected text. It either clears the
 * selection or, when the helper keeps selections on scroll, hides the menu and both handles while
 * leaving the selection set. Afterwards it reports the scroll to the selection listener.
 */
package com.cyrerio.uni.business.timeline.view;

import android.view.ViewTreeObserver;

/**
 * Description:
 * 滚动监听
 */
public final class SelectTextScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final SelectTextHelper helper;

    public SelectTextScrollListener(SelectTextHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollChanged() {
        if (!helper.keepSelectionOnScroll) {
            helper.resetSelection();
            // Returning here means onScrolling is not reported when the selection is cleared.
            return;
        }
        if (!helper.scrollHidden && !helper.selectionHidden) {
            // scrollHidden makes the dismissals run only on the first scroll event, until the flag
            // is cleared again.
            helper.scrollHidden = true;
            if (helper.menuPopup != null) {
                helper.menuPopup.dismiss();
            }
            if (helper.startHandle != null) {
                helper.startHandle.popupWindow.dismiss();
            }
            if (helper.endHandle != null) {
                helper.endHandle.popupWindow.dismiss();
            }
        }

        if (helper.selectListener != null) {
            helper.selectListener.onScrolling();
        }
    }
}
