package analytics

import com.tencent.mmkv.MMKV
import org.json.JSONObject
import java.util.UUID

/**
 * Holds the analytics instance the app reports users and events through.
 */
object GAModel {

    @JvmField
    val ssInstance = Instance()

    /**
     * distinctId names this install in analytics (kept in MMKV, so it survives restarts);
     * accountId is the logged-in user's uid, null after logout. Events go to AnalyticsManager.
     */
    class Instance {
        val distinctId: String
            get() = MMKV.defaultMMKV().getString("ga_distinct_id", null)
                ?: UUID.randomUUID().toString().also { MMKV.defaultMMKV().putString("ga_distinct_id", it) }

        var accountId: String? = null
            private set

        fun login(accountId: String?) {
            this.accountId = accountId
        }

        fun logout() {
            accountId = null
        }

        fun track(eventName: String, properties: JSONObject) {
            AnalyticsManager.track(eventName, properties)
        }

        /** Events are handed on as they are tracked, so none wait to be sent. */
        fun flush() {
        }
    }
}
