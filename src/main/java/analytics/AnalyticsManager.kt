package analytics

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Where the app's analytics events go. Every tracked event is handed, with its properties and
 * the time it was logged, to each registered listener (the debug overlay lists them).
 */
object AnalyticsManager {

    interface TrackListener {
        fun onTrack(eventName: String, properties: JSONObject, logTime: Long)
    }

    @JvmField
    val listeners: MutableList<TrackListener> = CopyOnWriteArrayList()

    @JvmStatic
    fun track(eventName: String, properties: JSONObject) {
        val logTime = System.currentTimeMillis()
        for (listener in listeners) {
            listener.onTrack(eventName, properties, logTime)
        }
    }
}
