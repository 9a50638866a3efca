package util.iter

/**
 * Null-tolerant collection helpers: a null collection counts as empty.
 */
object CollectionUtils {
    @JvmStatic
    fun <T> contains(collection: Collection<T>?, item: T): Boolean = collection?.contains(item) ?: false

    @JvmStatic
    fun <T> toList(collection: Collection<T>?): List<T> = collection?.toList() ?: emptyList()

    /** The items of [first] followed by those of [second]. */
    @JvmStatic
    fun <T> merge(first: List<T>?, second: List<T>?): List<T> = (first ?: emptyList()) + (second ?: emptyList())

    @JvmStatic
    fun <T> lastOrNull(list: List<T>?): T? = list?.lastOrNull()

    fun <T> firstOrNull(list: List<T>?): T? = list?.firstOrNull()
}
