/*
 * A rule pairs an event name with keyword strings and a value text. One shared set in the
 * companion holds every rule the parser adds, and each accessor returns null while CrashGuard
 * tracks the class.
 */
package app.cyvarix

import app.crash.CrashGuard
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class SuggestedEventRule(
    @JvmField val eventName: String,
    @JvmField val keywords: List<String>,
    @JvmField val valueText: String,
) {
    fun getEventName(): String? {
        return if (CrashGuard.isTracked(this)) {
            null
        } else try {
            eventName
        } catch (th: Throwable) {
            CrashGuard.reportCrash(this, th)
            null
        }
    }

    companion object {
        /**
         * CopyOnWriteArraySet lets readers iterate while rules are cleared and re-added; since
         * equals is not overridden, identical-looking rules are all kept.
         */
        @JvmField
        val rules: CopyOnWriteArraySet<SuggestedEventRule> = CopyOnWriteArraySet<SuggestedEventRule>()

        @JvmStatic
        fun getRules(): CopyOnWriteArraySet<SuggestedEventRule>? {
            return if (CrashGuard.isTracked(SuggestedEventRule::class.java)) {
                null
            } else try {
                rules
            } catch (th: Throwable) {
                CrashGuard.reportCrash(SuggestedEventRule::class.java, th)
                null
            }
        }
    }

    object RuleParser {
        /** Each entry holds comma-separated keywords under "k" and a value under "v". */
        @JvmStatic
        fun parseRules(`object`: JSONObject) {
            val keys = `object`.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Non-object entries and entries with an empty or missing "k" are skipped, and a
                // missing "v" becomes an empty string.
                val jSONObject = `object`.optJSONObject(key) ?: continue
                val optString = jSONObject.optString("k")
                val optString2 = jSONObject.optString("v")
                if (optString.length == 0) {
                    continue
                }
                // The key becomes the event name, and "k" is split without trimming, so "pay, buy"
                // gives "pay" and " buy".
                SuggestedEventRule.getRules()!!.add(SuggestedEventRule(key, optString.split(",").toList(), optString2))
            }
        }
    }
}
