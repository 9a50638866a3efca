/*
 * Error handler that drops every LitNetError without any effect.
 */
package app.feature.async

import com.cyrerio.uni.network.LitNetError

object IgnoreErrorCallback : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {}
}
