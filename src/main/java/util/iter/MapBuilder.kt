package util.iter

/**
 * Mutable maps for request parameters.
 */
object MapBuilder {
    @JvmStatic
    fun <K, V> of(vararg pairs: Pair<K, V>): HashMap<K, V> = hashMapOf(*pairs)

    @JvmStatic
    fun build(): HashMap<String, Any> = HashMap()
}
