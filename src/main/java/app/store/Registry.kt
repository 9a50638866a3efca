package app.store

/**
 * A process-wide map with any key and value type, shared by all callers.
 */
object Registry {
    val entries = mutableMapOf<Any, Any>()
}
