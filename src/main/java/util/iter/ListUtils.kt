/*
 * Makes a read-only list of the given items, callable statically from Java as ListUtils.of.
 */
package util.iter

object ListUtils {
    @JvmStatic
    fun <T> of(vararg items: T): List<T> = listOf(*items)
}
