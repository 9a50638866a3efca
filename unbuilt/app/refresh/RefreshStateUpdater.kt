/*
 * Pushes the latest refreshing flag, threshold and offset into a PullRefreshState each time it is
 * invoked.
 */
package app.refresh

import ar.d0_2
import ar.r_2

class RefreshStateUpdater(
    val state: PullRefreshState,
    val refreshing: Boolean,
    val thresholdSource: d0_2,
    val offsetSource: d0_2,
) : r_2<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val pullRefreshState = state
        val refreshing = pullRefreshState.refreshing
        val offset = pullRefreshState.offset
        // Only a change of the flag passes 0 to resetOffset.q and animates, to the current offset
        // when refreshing starts or to 0 when it stops.
        if (refreshing != this.refreshing) {
            pullRefreshState._refreshing.value = this.refreshing
            pullRefreshState.resetOffset.q(0f)
            pullRefreshState.animateTo(if (this.refreshing) offset.f() else 0f)
        }
        pullRefreshState.threshold.q(thresholdSource.b)
        val pxPerDp = offsetSource.b
        // The offset is replaced only when it differs, and the indicator re-animates only while
        // refreshing, so an idle indicator just records the new offset.
        if (offset.f() != pxPerDp) {
            offset.q(pxPerDp)
            if (pullRefreshState.refreshing) pullRefreshState.animateTo(pxPerDp)
        }
    }
}
