/*
 * Exposes party operations to bound clients. onBind hands out the single MainPartyBinder instance,
 * whose methods open a route in the app and report the current voice room id.
 */
package com.cyrerio.uni.business.party.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import logging.AppLogger
import app.party3.PartyManager
import router.buildUri

class MainPartyService : Service() {
    
    val binder = MainPartyBinder()

    class MainPartyBinder : PartyIpcService.MainPartyStub() {
        
        override fun startNewPage(route: String) {
            AppLogger.log(
                AppLogger.instance,
                "MainCommonService",
                "startNewPage route: $route"
            )
            buildUri(route).navigate(null, null)
        }

        override fun getCurrentVoiceRoomId(): String {
            // Returns an empty string, not null, when there is no session or room, because the
            // method's return type is a non-null String.
            val voiceId = PartyManager.getInstance().session?.room?.id ?: ""
            AppLogger.log(
                AppLogger.instance,
                "MainCommonService",
                "getCurrentVoiceRoomId, return$voiceId"
            )
            return voiceId
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
