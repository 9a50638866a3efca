/*
 * Logs errors from the heads-up count-down timer at error level.
 */
package app.headsup

import android.util.Log

internal object CountDownErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Log.e("InAppHeadsUpView", "headsUpView countDown", error)
    }
}
