/*
 * Network-error handler whose invoke discards each error without any action.
 */
package app.chat.system

import com.cyrerio.uni.network.LitNetError

object SNErrorIgnoreCallback : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        // Ignore
    }
}
