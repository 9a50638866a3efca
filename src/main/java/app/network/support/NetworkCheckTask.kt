/*
 * A Runnable that, only in the process ProcessUtil accepts, starts a ping check on the IO
 * dispatcher in GlobalScope. run returns at once, without waiting for the ping.
 */
package app.network.support

import android.content.Context
import com.cyrerio.uni.network.UniNetWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.bud.util.ProcessUtil

class NetworkCheckTask(
    private val context: Context,
    private val network: UniNetWork
) : Runnable {
    override fun run() {
        if (!ProcessUtil.isCurrentProcess(context)) return

        GlobalScope.launch(Dispatchers.IO) {
            network.pingCheck()
        }
    }
}
