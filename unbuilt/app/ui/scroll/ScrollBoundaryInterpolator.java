/*
 * Pairs an easing curve for animations with static helpers that decide whether a touched view
 * hierarchy sits at its top or bottom edge. getInterpolation scales easeOut using constants
 * computed once, so that input 1 maps to 1. canScrollUp and canScrollDown descend to the topmost
 * visible child under a point, shifting the point into each child's coordinates. Views tagged as
 * fixed stop the descent. dpToPx and measureHeight are standalone sizing helpers.
 */
package app.ui.scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.cyrerio.uni.R;

import app.bridge.a0_2;
import app.bridge.h0_2;
import app.bridge.w_2;

import ug.ExcludedScrollView;

public final class ScrollBoundaryInterpolator implements Interpolator {

    public static final float scale;
    public static final float offset;
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    static {
        // scale normalises the curve so that easeOut(1) times scale is 1; offset absorbs any float
        // rounding left over, so it stays close to zero.
        scale = 1 / easeOut(1);
        offset = 1 - easeOut(1) * scale;
    }

    public static float easeOut(float x) {
        // The input is stretched eightfold. Below 0.125 the exponential branch applies: for
        // example, 0.0625 gives 0.5 - (1 - e^-0.5), about 0.107. Larger inputs go through a_2.a.
        float value = x * 8;
        return value < 1 ? value - (1 - (float) Math.exp(-value)) : com.applovin.adview.a_2.a(1.0F, (float) Math.exp(1 - value), 0.63212055F, 0.36787945F);
    }

    @Override
    public final float getInterpolation(float input) {
        float value = easeOut(input) * scale;
        // The offset is added only to positive values, so input 0 still maps to exactly 0.
        value = value > 0 ? value + offset : value;
        return value;
    }

    public static int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 10.3 dp at
        // density 2 is 20.6 + 0.5, which gives 21. Density comes from the system resources, not
        // from a view's context.
        return (int) (dpValue * density + 0.5f);
    }

    public static int measureHeight(View emptyView) {
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        // A view with no layout params gets a default set, so measuring still works.
        if (layoutParams == null) layoutParams = new ViewGroup.LayoutParams(-1, -2);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int childHeightSpec = layoutParams.height > 0 ? View.MeasureSpec.makeMeasureSpec(layoutParams.height, 1073741824) : View.MeasureSpec.makeMeasureSpec(0, 0);
        emptyView.measure(childWidthSpec, childHeightSpec);
        return emptyView.getMeasuredHeight();
    }

    public static boolean isTransformedTouchPointInView(@NonNull View group, @NonNull View child, float x, float y, PointF outLocalPoint) {
        if (child.getVisibility() != View.VISIBLE) return false;
        float[] point = {x, y};
        point[0] += group.getScrollX() - child.getLeft();
        point[1] += group.getScrollY() - child.getTop();
        boolean isInView = point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth() && point[1] < child.getHeight();
        // outLocalPoint receives the shift from parent to child coordinates, not the local point
        // itself. With x 50, scroll 0 and left 30, the local x is 20 and the shift is -30.
        if (isInView) outLocalPoint.set(point[0] - x, point[1] - y);
        return isInView;
    }

    public static boolean canScrollUp(@NonNull View view, PointF point) {
        // A visible view that can still scroll up gives false; only a view at its top edge goes on
        // to check its children.
        if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) return false;
        if (view instanceof ViewGroup && point != null) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited from the last index down, so the topmost drawn child under the
            // point decides, and the loop returns on the first hit.
            for (int i = group.getChildCount(); i > 0; ) {
                View child = group.getChildAt(--i);
                PointF p1 = new PointF();
                if (!isTransformedTouchPointInView(group, child, point.x, point.y, p1)) continue;
                Object tag = child.getTag(R.id.srl_tag);
                if ("fixed".equals(tag) || "fixed-bottom".equals(tag)) return false;
                // The point is shifted into the child's coordinates for the recursive call and
                // shifted back afterwards, so the caller's PointF ends unchanged.
                point.offset(p1.x, p1.y);
                boolean result = canScrollUp(child, point);
                point.offset(-p1.x, -p1.y);
                return result;
            }
        }
        return true;
    }

    public static boolean isScrollableView(View view) {
        // ExcludedScrollView is rejected first, even when it also matches one of the types below.
        if (view instanceof ExcludedScrollView) return false;
        boolean output = view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof h0_2
                || view instanceof WebView
                || view instanceof w_2;
        return output || view instanceof ViewPager || view instanceof a0_2;
    }

    public static boolean canScrollDown(@NonNull View view, PointF point, boolean includeExclude) {
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) return false;
        // only descend into groups that do not scroll by themselves
        if (view instanceof ViewGroup && point != null && (view instanceof ExcludedScrollView
                || !(view instanceof AbsListView) && !(view instanceof ScrollView) && !(view instanceof h0_2)
                && !(view instanceof WebView) && !(view instanceof w_2))) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount(); i > 0; ) {
                View child = group.getChildAt(--i);
                PointF p = new PointF();
                if (!isTransformedTouchPointInView(group, child, point.x, point.y, p)) continue;
                Object tag = child.getTag(R.id.srl_tag);
                if ("fixed".equals(tag) || "fixed-top".equals(tag)) return false;
                point.offset(p.x, p.y);
                boolean result = canScrollDown(child, point, includeExclude);
                point.offset(-p.x, -p.y);
                return result;
            }
        }
        // For a view that cannot scroll down, the result is true if includeExclude is set or the
        // view can still scroll up. A view that cannot scroll in either direction returns
        // includeExclude.
        return includeExclude || view.canScrollVertically(-1);
    }
}
