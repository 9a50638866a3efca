package com.cyrerio.uni.business.chat.ipc

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.errors.ThrowableTracker
import logging.AppLogger
import org.json.JSONObject

/**
 * The Unity process's client of the main process's IM service: holds [ChatIpcService] once
 * connected, as MainPayClient and ExplorerIpc hold theirs.
 */
object ImClient {

    /**
     * Null until the service connects and after it disconnects, so callers must check before use.
     */
    @JvmField
    var imService: ChatIpcService? = null

    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            AppLogger.debug("ImClient", "onServiceConnected")
            // Same-process callers get the service itself, other processes a proxy.
            imService = binder?.let {
                it.queryLocalInterface("com.cyrerio.uni.business.chat.ipc.IMainImManager") as? ChatIpcService
                    ?: ChatIpcService.MainImManagerStub.MainImManagerProxy(it)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            AppLogger.debug("ImClient", "onServiceDisconnected")
            imService = null
        }
    }

    /**
     * [content] is the message as JSON: objectName, content and extra.
     */
    @JvmStatic
    fun sendMessage(targetId: String, content: String) {
        try {
            val json = JSONObject(content)
            val message = ImMessageBean().apply {
                objectName = json.optString("objectName")
                this.content = json.optString("content")
                extra = json.optString("extra")
                this.targetId = targetId
            }
            imService?.sendMessage(targetId, message)
        } catch (e: Exception) {
            ThrowableTracker.track("C0301", "chat ipc send message fail", e)
        }
    }

    @JvmStatic
    fun fetchRemoteHistoryMessages(targetId: String, recordTime: Long, count: Int, callback: ImCallback) {
        try {
            imService?.fetchMessages(targetId, recordTime, count, callback)
        } catch (e: Exception) {
            ThrowableTracker.track("C0306", "chat ipc fetch messages fail", e)
        }
    }
}
