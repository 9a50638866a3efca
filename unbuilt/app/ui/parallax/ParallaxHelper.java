/*
 * Shifts a content view and optional top and bottom views vertically for pull gestures, and
 * scrolls a target view by the change in an animator's integer value. applyTranslation positions
 * the views, and canOverscrollTop and canOverscrollBottom combine the enable flags with
 * edgeState's checks on targetView. tryScroll checks a direction and seeds lastScrollY, after
 * which onAnimationUpdate scrolls by each frame's difference from it. findTouchedView finds the
 * scrollable child under a touch point.
 */
package app.ui.parallax;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.ui.scroll.ScrollBoundaryInterpolator;
import edge.EdgeState;
import ui.refresh.ScrollListener;

/**
 * 上下拉时平移内容视图和上下固定视图，并在动画中按差值滚动目标视图的帮助类。
 */
public final class ParallaxHelper implements ScrollListener, ValueAnimator.AnimatorUpdateListener {

    public final View contentView;
    public View topView;
    public View bottomView;
    /**
     * Shared by tryScroll and onAnimationUpdate: each frame scrolls by the animated value minus
     * this, then stores that value.
     */
    public int lastScrollY = 0;
    public boolean bottomEnabled = true;
    public boolean topEnabled = true;
    public View targetView;
    public EdgeState edgeState = new EdgeState();

    /**
     * The constructor points contentView, targetView and this at the same view; topView and
     * bottomView start null.
     */
    public View scrollTarget;

    public ParallaxHelper(@NonNull View scrollTarget) {
        this.scrollTarget = scrollTarget;
        contentView = scrollTarget;
        targetView = scrollTarget;
    }

    public static View findTouchedView(View view, PointF touchPoint, View fallback) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF localPoint = new PointF();
            // Children are scanned from the last index down, and only the first hit is explored;
            // its siblings are never tried.
            while (childCount > 0) {
                childCount--;
                View childAt = viewGroup.getChildAt(childCount);
                if (ScrollBoundaryInterpolator.isTransformedTouchPointInView(viewGroup, childAt, touchPoint.x, touchPoint.y, localPoint)) {
                    // A hit ViewPager is descended into rather than returned, even when it is
                    // scrollable.
                    if (!(childAt instanceof ViewPager)) {
                        if (ScrollBoundaryInterpolator.isScrollableView(childAt)) {
                            return childAt;
                        }
                    }
                    // localPoint, as filled by the hit test, shifts touchPoint into the child's
                    // coordinates for the recursive call, and the shift is undone afterwards so
                    // the caller's point is unchanged.
                    touchPoint.offset(localPoint.x, localPoint.y);
                    view = findTouchedView(childAt, touchPoint, fallback);
                    touchPoint.offset(-localPoint.x, -localPoint.y);
                    return view;
                }
            }
        }
        return fallback;
    }

    public boolean canOverscrollTop() {
        return topEnabled && edgeState.checkTop(targetView);
    }

    public boolean canOverscrollBottom() {
        return bottomEnabled && edgeState.checkBottom(targetView);
    }

    public void applyTranslation(int translation, int topViewId, int bottomViewId) {
        View view = contentView;
        // 上下固定视图有一个被平移时，内容视图不再平移
        boolean fixedViewTranslated = false;
        // Fixed views are looked up inside contentView; -1 means there is none.
        if (topViewId != -1) {
            View fixedView = view.findViewById(topViewId);
            if (fixedView != null) {
                if (translation > 0) {
                    fixedView.setTranslationY((float) translation);
                    fixedViewTranslated = true;
                } else if (fixedView.getTranslationY() > 0.0f) {
                    fixedView.setTranslationY(0.0f);
                }
            }
        }
        if (bottomViewId != -1) {
            View fixedView = view.findViewById(bottomViewId);
            if (fixedView != null) {
                if (translation < 0) {
                    fixedView.setTranslationY((float) translation);
                    fixedViewTranslated = true;
                } else if (fixedView.getTranslationY() < 0.0f) {
                    fixedView.setTranslationY(0.0f);
                }
            }
        }
        // For 30 with a top fixed view found, that view moves 30, contentView stays 0, topView 30,
        // bottomView 0; for -20 with both ids -1, contentView -20, topView 0, bottomView -20.
        if (fixedViewTranslated) {
            view.setTranslationY(0.0f);
        } else {
            view.setTranslationY((float) translation);
        }
        if (topView != null) {
            topView.setTranslationY((float) Math.max(0, translation));
        }
        if (bottomView != null) {
            bottomView.setTranslationY((float) Math.min(0, translation));
        }
    }

    public ParallaxHelper tryScroll(int distance) {
        if (this.scrollTarget == null || distance == 0) {
            return null;
        }
        // A positive distance needs canScrollVertically(-1) and a negative one
        // canScrollVertically(1); otherwise null is returned and lastScrollY is left as it was.
        if ((distance >= 0 || this.scrollTarget.canScrollVertically(1)) && (distance <= 0 || this.scrollTarget.canScrollVertically(-1))) {
            this.lastScrollY = distance;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        try {
            // With lastScrollY 10, animated value 25 and scaleY 1, the view scrolls by 15.
            float scaleY = ((float) (intValue - this.lastScrollY)) * this.scrollTarget.getScaleY();
            View view = this.scrollTarget;
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy((int) scaleY);
            } else {
                view.scrollBy(0, (int) scaleY);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Updated even when scrolling throws, so the next frame does not repeat this frame's
        // distance.
        this.lastScrollY = intValue;
    }

}
