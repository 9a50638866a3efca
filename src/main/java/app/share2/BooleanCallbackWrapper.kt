/*
 * Exposes an optional Boolean callback as a function that does nothing when null.
 */
package app.share2

class BooleanCallbackWrapper(
    private val callback: ((Boolean) -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback?.invoke(value)
    }
}
