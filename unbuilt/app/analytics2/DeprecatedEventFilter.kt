/*
 * Keeps deprecated event names parsed from settings JSON and drops matching events from a batch.
 * refreshDeprecatedEvents fills deprecatedEventNames and deprecatedEventRules from the settings
 * for FeatureType.applicationId(); filterDeprecatedEvents removes events in place only while
 * filterEnabled is true. Both return early when CrashGuard.isTracked reports this object.
 */
package app.analytics2

import app.crash.CrashGuard
import app.dispatch.FeatureType
import com.facebook.appevents.d_2
import com.facebook.internal.h0_2
import com.facebook.internal.p_2
import com.facebook.internal.q
import org.json.JSONArray
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var filterEnabled = false
    @JvmField
    val deprecatedEventRules = ArrayList<DeprecatedEvent>()
    @JvmField
    val deprecatedEventNames = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<d_2>) {
        if (CrashGuard.isTracked(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!filterEnabled) return
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.f)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(DeprecatedEventFilter::class.java, e)
        }
    }

    @Synchronized
    fun refreshDeprecatedEvents() {
        if (CrashGuard.isTracked(this)) {
            return
        }
        try {
            val settings: p_2? = q.f(FeatureType.applicationId(), false)
            if (settings == null) return
            val fb: String? = settings.o
            if (fb != null && fb.length > 0) {
                val jsonObject = JSONObject(fb)
                // Only the rules list is cleared; names added by earlier refreshes stay in the
                // set.
                deprecatedEventRules.clear()
                val eventKeys: Iterator<String> = jsonObject.keys()
                while (eventKeys.hasNext()) {
                    val key = eventKeys.next()
                    val event = jsonObject.getJSONObject(key)
                    event?.let {
                        // A key flagged is_deprecated_event joins the name set; any other key
                        // becomes a rule with its deprecated_param list, or an empty list when
                        // that array is absent.
                        if (event.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(key)
                        } else {
                            val param: JSONArray? = event.optJSONArray("deprecated_param")
                            val tmp = DeprecatedEvent(key, ArrayList())
                            param?.let {
                                tmp.deprecateParams = h0_2.g(param)
                            }
                            deprecatedEventRules.add(tmp)
                        }
                    }
                }

            }
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            // Exceptions, JSON ones included, are swallowed above, so a bad entry stops parsing
            // and keeps the rules added so far; only other Throwables reach CrashGuard.
            CrashGuard.reportCrash(this, e)
            return
        }
    }

    class DeprecatedEvent(val eventName: String, deprecateParams: ArrayList<String>) {
        var deprecateParams: List<String> = deprecateParams
    }
}
