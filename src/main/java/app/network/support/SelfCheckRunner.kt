/*
 * Initializes UniNetWork, then checks connectivity, reporting any throwable from either step to
 * ThrowableTracker under code C0004 rather than rethrowing it.
 */
package app.network.support

import android.content.Context
import app.errors.ThrowableTracker
import com.cyrerio.uni.network.UniNetWork

class SelfCheckRunner(private val context: Context) {
    suspend fun run() {
        try {
            UniNetWork.initialize(context)
            UniNetWork.checkConnectivity()
        } catch (t: Throwable) {
            ThrowableTracker.track("C0004", "UniNetwork selfCheck exception", t)
        }
    }
}
