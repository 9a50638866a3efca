/*
 * Wraps a SharedPreferences editor so that puts chain fluently and the final commit runs on the
 * I/O looper instead of the caller's thread. Each put or remove forwards to the wrapped editor and
 * returns this wrapper. commitAsync, and apply which calls it, posts a CommitTask that calls
 * commit and logs any exception. A null editor turns every call into a no-op.
 */
package com.tencent.qapmsdk

import android.content.SharedPreferences
import android.os.Handler
import com.tencent.qapmsdk.common.logger.Logger

/**
 * @Desc：不带回调的 xxxEditor
 *
 */
class AsyncSPEditor internal constructor(private val editor: SharedPreferences.Editor?) {
    fun putBoolean(key: String, value: Boolean): AsyncSPEditor {
        editor?.putBoolean(key, value)
        return this
    }

    fun commitAsync(): Boolean {
        if (editor != null) {
            Handler(ThreadManager.getIoLooper()).post(CommitTask(editor))
        }
        // Returns true at once whether or not an editor was present, so callers never learn the
        // real commit result.
        return true
    }

    fun putInt(key: String, value: Int): AsyncSPEditor {
        editor?.putInt(key, value)
        return this
    }

    fun putLong(key: String, value: Long): AsyncSPEditor {
        editor?.putLong(key, value)
        return this
    }

    fun putFloat(key: String, value: Float): AsyncSPEditor {
        editor?.putFloat(key, value)
        return this
    }

    fun putString(key: String, value: String): AsyncSPEditor {
        editor?.putString(key, value)
        return this
    }

    fun remove(key: String): AsyncSPEditor {
        editor?.remove(key)
        return this
    }

    fun apply() {
        commitAsync()
    }

    inner class CommitTask(val editor: SharedPreferences.Editor) : Runnable {
        override fun run() {
            try {
                editor.commit()
            } catch (e: Exception) {
                Logger.exception(TAG, e)
            }
        }
    }

    companion object {
        private const val TAG = "QAPM_common_AsyncSPEditor"
    }
}
