/*
 * Reads the orientation and reverse-layout flag of a RecyclerView's layout manager, which must be
 * a LinearLayoutManager; any other manager, or none, makes both methods throw
 * IllegalStateException.
 */
package rh;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class a_2 implements b_2 {
    @Override
    public final int a(RecyclerView listView) {
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Returns LinearLayoutManager's orientation constant, HORIZONTAL (0) or VERTICAL (1).
            return ((LinearLayoutManager) layoutManager).getOrientation();
        } else {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a " +
                    "LinearLayoutManager.");
        }
    }

    @Override
    public final boolean b(RecyclerView listView) {
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // True when items are laid out from the end, as set through setReverseLayout.
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a " +
                    "LinearLayoutManager.");
        }
    }

}
