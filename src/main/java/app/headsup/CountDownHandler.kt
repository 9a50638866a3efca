/*
 * Slides the heads-up view out whenever the count-down emits, whatever the tick value.
 */
package app.headsup

import com.cyrerio.uni.notification.inapp.handsup.InAppHeadsUpFloatView

internal class CountDownHandler(private val headsUpView: InAppHeadsUpFloatView) : Function1<Long, Unit> {
    override fun invoke(tick: Long) {
        headsUpView.slideOut()
    }
}
