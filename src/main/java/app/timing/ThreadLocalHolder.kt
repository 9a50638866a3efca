/*
 * Keeps four private ThreadLocal slots, giving each thread its own values.
 */
package app.timing

object ThreadLocalHolder {
    private val holders = Array(4) { ThreadLocal<Any>() }
    const val baseIndex = 0
}
