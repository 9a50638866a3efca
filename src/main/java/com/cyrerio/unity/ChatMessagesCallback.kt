/*
 * Logs the result of a message request: one debug line per returned message on success, or the
 * failure code.
 */
package com.cyrerio.unity

import com.cyrerio.uni.business.chat.ipc.ImCallback
import com.cyrerio.unity.UnityTestActivity.Companion.TAG
import logging.AppLogger

class ChatMessagesCallback: ImCallback.ImResultCallbackStub(){
    override fun onSuccess(messages: List<String>) {
        messages.forEach {
            AppLogger.d(TAG, "onSuccess "+it)
        }
    }

    override fun onFail(code: Int) {
        AppLogger.d(TAG, "onFail "+code)
    }
}
