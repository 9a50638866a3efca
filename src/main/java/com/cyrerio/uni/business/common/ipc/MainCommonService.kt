/*
 * Bound service that hands the same CommonBinder, created with the service, to every client; the
 * binder's IPC method logs each edit mode it receives and stores it in UnityLauncher.editMode.
 */
package com.cyrerio.uni.business.common.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder

import logging.AppLogger

import com.cyrerio.UnityLauncher

class MainCommonService : Service() {

    val binder = CommonBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    class CommonBinder : CommonIpcService.MainCommonStub() {

        // 记录并保存返回 Uni 应用时的编辑模式。The Unity side sends it as its current tab
        // (MainExplorerClient.service.setCurrentTab(editMode)).
        override fun setCurrentTab(editMode: Int) {
            AppLogger.logLines("MainCommonService", arrayOf("onBackToUniApp editMode: $editMode"))
            UnityLauncher.editMode = editMode
        }
    }
}
