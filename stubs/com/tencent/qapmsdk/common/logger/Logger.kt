// Stand-in for the QAPM SDK's logger (com.tencent.qapmsdk.common.logger.Logger; no QAPM package is
// served). It writes to android.util.Log under the given tag.
package com.tencent.qapmsdk.common.logger

import android.util.Log

object Logger {
    @JvmStatic fun d(tag: String?, vararg msg: Any?) { Log.d(tag, msg.joinToString("")) }
    @JvmStatic fun i(tag: String?, vararg msg: Any?) { Log.i(tag, msg.joinToString("")) }
    @JvmStatic fun w(tag: String?, vararg msg: Any?) { Log.w(tag, msg.joinToString("")) }
    @JvmStatic fun e(tag: String?, vararg msg: Any?) { Log.e(tag, msg.joinToString("")) }
    @JvmStatic fun e(tag: String?, tr: Throwable?) { Log.e(tag, "", tr) }
    @JvmStatic fun e(msg: String?) { Log.e("QAPM", msg ?: "") }
    @JvmStatic fun exception(tag: String?, tr: Throwable?) { Log.e(tag, "", tr) }
    @JvmStatic fun exception(tag: String?, msg: String?, tr: Throwable?) { Log.e(tag, msg ?: "", tr) }
    @JvmStatic fun exceptionWithMessage(tag: String?, msg: String?, tr: Throwable?) { Log.e(tag, msg ?: "", tr) }
}
