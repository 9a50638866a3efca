/*
 * Replaces the shared suggested-event rule set with rules parsed from the settings fetched for the
 * current app id, and reports any thrown error to CrashGuard.
 */
package app.cyvarix

import app.crash.CrashGuard
import app.dispatch.SdkContext
import com.facebook.internal.p_2
import com.facebook.internal.q
import org.json.JSONException
import org.json.JSONObject

object RulesLoader {
    @JvmField
    var enabled: Boolean = false

    fun loadRules() {
        if (CrashGuard.isTracked(this)) {
            return
        }
        try {
            val settings: p_2? = q.f(SdkContext.getAppId(), false)
            if (settings != null) {
                val m: String? = settings.m
                if (m != null) {
                    try {
                        // The set is cleared before the JSON is parsed, so malformed rule text
                        // leaves it empty and the JSONException is dropped.
                        SuggestedEventRule.getRules()!!.clear()
                        SuggestedEventRule.RuleParser.parseRules(JSONObject(m))
                    } catch (e2: JSONException) {
                    }
                }
            }
        } catch (th: Throwable) {
            CrashGuard.reportCrash(this, th)
        }
    }
}
