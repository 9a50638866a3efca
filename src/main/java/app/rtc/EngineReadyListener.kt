/*
 * Receives the Agora RtcEngine once it has been created.
 */
package app.rtc

import io.agora.rtc.RtcEngine

interface EngineReadyListener {
    fun onEngineCreated(engine: RtcEngine)
}
