/*
 * Holds a pull-to-refresh indicator's state: the refreshing flag, threshold, offset, and a drag
 * and a reset offset that together give the indicator position. RefreshStateUpdater feeds in new
 * values, and animateTo adjusts resetOffset from animationScope.
 */
package app.refresh

import coroutine.context.f_2
import coroutine.context.g0_2
import p0.i2_2
import p0.q3_2
import p0.w1_2
import p0.x3_2
import v.h1_2

class PullRefreshState(
    val animationScope: g0_2,
    onRefreshState: w1_2<() -> Unit>,
    offset: Float,
    threshold: Float
) {
    val onRefreshState: x3_2<() -> Unit> = onRefreshState

    val refreshing: Boolean get() = _refreshing.value as Boolean
    val _refreshing = q3_2.f(false)

    val indicatorOffset: Float get() = (_indicatorOffset.value as Number).toFloat()
    /**
     * While refreshing, the indicator sits at the threshold; otherwise drag plus reset is used,
     * capped at the threshold, so f() values of threshold 80, drag 50 and reset 40 give 80.
     */
    val _indicatorOffset =
        q3_2.c {
            when {
                refreshing -> this.threshold.f()
                else -> dragOffset.f() + resetOffset.f()
            }.coerceAtMost(this.threshold.f())
        }

    val threshold = i2_2.a(threshold)

    val currentThreshold: Float get() = threshold.f()

    val offset = i2_2.a(offset)

    val dragOffset = i2_2.a(0f)

    /**
     * Reset to 0 whenever the refreshing flag changes.
     */
    val resetOffset = i2_2.a(0f)

    val mutatorMutex = h1_2()

    /**
     * Passes target minus the current dragOffset to resetOffset.q inside a job launched in
     * animationScope; with dragOffset 30 and target 80, that is 50.
     */
    fun animateTo(target: Float) {
        // Runs the indicator animation in the animation scope.
        f_2.c(animationScope, null, 0, {
            resetOffset.q(target - dragOffset.f())
        }, 3)
    }
}
