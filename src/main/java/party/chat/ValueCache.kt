/*
 * One process-wide String-to-Int HashMap, exposed to Java as a static field.
 */
package party.chat

object ValueCache {
    @JvmField
    val cache = HashMap<String, Int>()
}
