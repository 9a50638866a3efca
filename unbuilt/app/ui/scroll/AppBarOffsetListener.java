/*
 * Converts app bar offset changes into two boundary flags on a ParallaxHelper: top when the bar is
 * fully expanded, bottom when it is fully collapsed.
 */
package app.ui.scroll;

import com.google.android.material.appbar.AppBarLayout;

import app.ui.parallax.ParallaxHelper;
import ui.refresh.ScrollListener;

public final class AppBarOffsetListener implements AppBarLayout.f_2 {

    public final ScrollListener state;

    public AppBarOffsetListener(ParallaxHelper state) {
        this.state = state;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a scroll range of 200: offset 0 sets only top, offset -200 sets only bottom, and
        // -80 clears both.
        boolean topEnabled = verticalOffset >= 0;
        boolean bottomEnabled = verticalOffset + appBarLayout.getTotalScrollRange() <= 0;
        ((ParallaxHelper) state).topEnabled = topEnabled;
        ((ParallaxHelper) state).bottomEnabled = bottomEnabled;
    }
}
