package androidx.activity

/**
 * Holds the first attribution (conversion) data that AppsFlyer delivers, for the whole app.
 */
object ActivityUtils {
    var cache: Map<String, Any>? = null
}
