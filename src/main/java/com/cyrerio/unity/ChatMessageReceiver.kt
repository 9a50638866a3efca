/*
 * Logs each incoming message string under the test activity's TAG and does nothing else with it.
 */
package com.cyrerio.unity

import com.cyrerio.uni.business.chat.ipc.ImMessageListener
import com.cyrerio.unity.UnityTestActivity.Companion.TAG
import logging.AppLogger

class ChatMessageReceiver:ImMessageListener.ImMessageListenerStub(){

    override fun onReceived(message: String?) {
        AppLogger.d(TAG, "onReceived "+message)
    }
}
