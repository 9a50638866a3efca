/*
 * Keeps an in-memory table of restrictive-parameter rules parsed from a JSON settings string, and
 * reports which rule type applies to an event name and parameter key. loadRules builds fresh
 * collections and swaps them into rules and processEventNames at the end. getMatchedRuleType reads
 * a copy of rules. Both return at once while CrashGuard tracks this object, log ordinary
 * exceptions, and pass other throwables to CrashGuard.reportCrash.
 */
package app.restrictive

import android.util.Log
import app.crash.CrashGuard
import app.dispatch.FeatureType
import com.facebook.internal.h0_2
import com.facebook.internal.q
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object RestrictiveEventManager {
    @JvmField
    val TAG: String? = RestrictiveEventManager::class.java.canonicalName
    @JvmField
    val rules = ArrayList<RestrictiveRule>()
    @JvmField
    val processEventNames = CopyOnWriteArraySet<String>()

    @JvmField
    var enabled: Boolean = false

    fun loadRules() {
        if (CrashGuard.isTracked(this)) return
        try {
            val appId = FeatureType.getApplicationId()
            val appSettings = q.f(appId, false)
            // Missing settings or an empty rules string leave the current rules untouched.
            if (appSettings == null) {
                return
            }
            val restrictiveRulesJson = appSettings.o
            if (restrictiveRulesJson == null || restrictiveRulesJson.length == 0) {
                return
            }
            // A malformed string makes this constructor throw JSONException, which the Exception
            // handler logs.
            val ruleMap = JSONObject(restrictiveRulesJson)
            // Replacing the rules only after every entry parses keeps the previous rules when the
            // settings string is malformed.
            val newRules = ArrayList<RestrictiveRule>()
            val newEventNames = HashSet<String>()

            for (ruleKey in ruleMap.keys()) {
                // getJSONObject throws when a value is not an object, and that ends the whole load
                // with the old rules kept.
                val rule = ruleMap.getJSONObject(ruleKey)
                if (rule != null) {
                    val restriveParamMap =
                        rule.optJSONObject("restrictive_param")
                    val paramMap = HashMap<String, String>()
                    val curRule = RestrictiveRule(ruleKey, paramMap)
                    // An entry without restrictive_param produces no rule, so no lookup can match
                    // it.
                    if (restriveParamMap != null) {
                        curRule.restrictiveParams = h0_2.i(restriveParamMap)
                        newRules.add(curRule)
                    }
                    // Only the key's presence counts, not its value, and the event name is
                    // recorded even when no rule was added.
                    if (rule.has("process_event_name")) {
                        newEventNames.add(curRule.eventName)
                    }
                }
            }
            rules.clear()
            rules.addAll(newRules)
            processEventNames.clear()
            processEventNames.addAll(newEventNames)
        } catch (e: Exception) {
            // malformed settings are ignored
            Log.w(TAG, "loadRules failed", e)
        } catch (e: Throwable) {
            CrashGuard.reportCrash(this, e)
        }
    }

    fun getMatchedRuleType(
        eventName: String?, paramKey: String?
    ): String? {
        if (CrashGuard.isTracked(this)) return null
        try {
            // iterate over a snapshot of the rules
            for (copy in ArrayList(rules)) {
                // Rule names are non-null, so a null eventName never matches.
                if (copy != null && (eventName == copy.eventName)) {
                    // The first rule for an event that has the key wins and shadows later rules.
                    // For example, with a rule "purchase" mapping "value" to "1", the arguments
                    // ("purchase", "value") return "1", and ("purchase", "x") returns null.
                    for (paramName in copy.restrictiveParams.keys)
                        if ((paramKey == paramName)) {
                            return copy.restrictiveParams.get(paramName)
                        }
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getMatchedRuleType failed", e)
        } catch (e: Throwable) {
            CrashGuard.reportCrash(this, e)
        }
        // Null covers three cases: no match, a tripped guard, or an exception during the lookup.
        return null
    }

    /**
     * restrictiveParams is a var, so loadRules can replace the empty map given at construction.
     */
    class RestrictiveRule(val eventName: String, restrictiveParams: HashMap<String, String>) {
        var restrictiveParams: Map<String, String> = restrictiveParams
    }
}
