/*
 * Adapts a two-argument lambda into a Comparator, passing both nullable values straight through.
 */
package app.click

class Function2Comparator<T>(
    private val compareFn: (T?, T?) -> Int,
) : Comparator<T> {
    override fun compare(first: T?, second: T?): Int {
        return compareFn(first, second);
    }

}
