/*
 * Returns true only when count is false and both limit and type are true.
 */
package party.mic

object NegatedFirstAndFunction : (Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(count: Boolean, limit: Boolean, type: Boolean): Boolean {
        return !count && limit && type
    }
}
