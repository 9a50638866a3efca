/*
 * Starts text selection on a long press of the helper's TextView. It registers attach-state,
 * pre-draw, root-touch and scroll listeners on the view, storing the last three in the helper. It
 * creates the menu popup and both cursor handles on first use. It then selects either the whole
 * text or a two-character range at the last touch point, shows the handles and menu, and notifies
 * the helper's selection listener.
 */
package com.cyrerio.uni.business.timeline.view;

import android.text.Layout;
import android.text.Spannable;
import android.view.View;

import selection.RootTouchListener;
import selection.TextAttachStateListener;
import selection.TextPreDrawListener;

/**
 * Description:
 * 长按触发监听
 */
public final class SelectTextLongClickListener implements View.OnLongClickListener {
    public final SelectTextHelper helper;

    public SelectTextLongClickListener(SelectTextHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onLongClick(View v) {
        // 打开选中状态
        helper.textView.addOnAttachStateChangeListener(new TextAttachStateListener(helper));

        helper.preDrawListener = new TextPreDrawListener(helper);
        helper.textView.getViewTreeObserver().addOnPreDrawListener(helper.preDrawListener);

        helper.rootTouchListener = new RootTouchListener(helper);
        // setOnTouchListener replaces any touch listener the root view had, so only this one
        // receives root touches.
        helper.textView.getRootView().setOnTouchListener(helper.rootTouchListener);

        helper.scrollChangedListener = new SelectTextScrollListener(helper);
        helper.textView.getViewTreeObserver().addOnScrollChangedListener(helper.scrollChangedListener);

        if (helper.menuPopup == null) {
            // The popup and the handles are created once and reused across later long presses.
            helper.menuPopup = helper.new SelectMenuPopup(helper.context);
        }
        if (helper.selectAll) {
            helper.resetSelection();
            helper.selectionHidden = false;
            if (helper.startHandle == null) {
                helper.startHandle = helper.new CursorHandle(true);
            }
            if (helper.endHandle == null) {
                helper.endHandle = helper.new CursorHandle(false);
            }
            if (helper.textView.getText() instanceof Spannable) {
                helper.spannable = (Spannable) helper.textView.getText();
            }
            // Selecting needs a Spannable stored in the helper. If there is none, no selection,
            // handles or menu are shown.
            if (helper.spannable != null) {
                helper.selectText(0, helper.textView.getText().length()); // 全选
                helper.showCursorHandle(helper.startHandle);
                helper.showCursorHandle(helper.endHandle);
                helper.showMenu();
            }
        } else {
            int x = helper.touchX;
            int y = helper.touchY;
            helper.resetSelection();
            helper.selectionHidden = false;
            if (helper.startHandle == null) {
                helper.startHandle = helper.new CursorHandle(true);
            }
            if (helper.endHandle == null) {
                helper.endHandle = helper.new CursorHandle(false);
            }
            // 触摸位置对应的字符偏移，没有布局时为 -1
            int startOffset = -1;
            Layout layout = helper.textView.getLayout();
            if (layout != null) {
                // getOffsetForHorizontal returns the offset nearest to x, which can be the
                // character after the touch. When that character starts to the right of x, the
                // offset steps one to the left so the touched character is chosen.
                startOffset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                if ((int) layout.getPrimaryHorizontal(startOffset) > x) {
                    startOffset = layout.getOffsetToLeftOf(startOffset);
                }
            }
            // The default selection covers the two characters starting at the touched offset.
            final int endOffset = startOffset + 2;

            if (helper.textView.getText() instanceof Spannable) {
                helper.spannable = (Spannable) helper.textView.getText();
            }
            // The check requires startOffset + 1 to lie inside the text. With 5 characters, a
            // start of 3 selects offsets 3 to 5. A start of 4 fails because 5 is not below 5, so
            // nothing is selected.
            if (helper.spannable != null && endOffset - 1 < helper.textView.getText().length()) {
                // 设置选中
                helper.selectText(startOffset, endOffset);
                helper.showCursorHandle(helper.startHandle);
                helper.showCursorHandle(helper.endHandle);
                helper.showMenu();
            }
        }
        // The listener is told of a selection even when the guards above skipped selecting.
        SelectTextHelper.SelectionListener selectionListener = helper.selectListener;
        if (selectionListener != null) {
            selectionListener.onTextSelected();
        }
        // Returning true consumes the long press, so the view does not run its own long-click
        // handling.
        return true;
    }
}
