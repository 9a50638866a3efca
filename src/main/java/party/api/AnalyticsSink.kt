package party.api

/**
 * Where the party SDK sends its analytics events (one map of properties per event).
 */
interface AnalyticsSink {
    fun track(map: Map<String, Any?>)
}
