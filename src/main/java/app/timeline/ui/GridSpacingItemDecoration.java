/*
 * Gives each item in a three-column RecyclerView grid its offsets, so the columns end up the same
 * width with gaps between columns and between rows.
 */
package app.timeline.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 这种写法只考虑了 == 3 的情况，如果修改了spanCount = 4 的话，效果就不对了
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int spanCount;

    public boolean pendingLeftOffset = false;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.spanCount = 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For width 1080 and spacing 30: itemWidth = (1080 - 60) / 3 = 340 and widthPerPlaceholder
        // = 360 - 340 = 20, the horizontal offset every column must absorb.
        int itemWidth = (int) ((parent.getWidth() - spacing * (spanCount - 1f)) / ((float) spanCount));
        int widthPerPlaceholder = parent.getWidth() / spanCount - itemWidth;

        // A position of -1, when the item has no adapter position, counts as first row and takes
        // the last-column branch, because (-1 + 1) % 3 is 0.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getBindingAdapterPosition();
        if (position < spanCount) {
            // 第一行不留顶部间距
            outRect.top = 0;
        } else {
            // 其余行顶部留出间距
            outRect.top = spacing;
        }

        // In the example above the first column gets 0 left and 20 right, the last 20 and 0, the
        // middle 10 and 10, so each column gives up 20 pixels.
        if (position % spanCount == 0) {
            outRect.left = 0;
            outRect.right = widthPerPlaceholder;

            pendingLeftOffset = true;
        } else if ((position + 1) % spanCount == 0) {
            pendingLeftOffset = false;

            outRect.right = 0;
            outRect.left = widthPerPlaceholder;
        } else {
            // The middle column always gets left spacing - widthPerPlaceholder, here 10,
            // whatever order the items are laid out in.
            if (position % spanCount == 1) {
                pendingLeftOffset = false;

                outRect.left = spacing - widthPerPlaceholder;
                if ((position + 2) % spanCount == 0) {
                    outRect.right = spacing - widthPerPlaceholder;
                } else {
                    outRect.right = (spacing / 2);
                }
            } else {
                if ((position + 2) % spanCount == 0) {
                    pendingLeftOffset = false;

                    outRect.left = (spacing / 2);
                    outRect.right = spacing - widthPerPlaceholder;
                } else {
                    pendingLeftOffset = false;

                    outRect.right = outRect.left = (spacing / 2);
                }
            }

        }
        // Rows are separated only by the top offset set above.
        outRect.bottom = 0;

    }
}
