/*
 * Records a failed login as a "login" tracking event carrying the error's code and message, then
 * sends it with track().
 */
package login

import analytics.TrackEvent
import com.cyrerio.uni.network.LitNetError

internal object LoginFailureLogger : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        TrackEvent("login").run {
            putString("action", "login_fail")
            putString("register_type", "PH")
            putString("error_code", error.code)
            putString("msg", error.message)
            track()
        }
    }
}
