/*
 * Forwards a Boolean result to an optional callback; when that callback is null, invoke does
 * nothing.
 */
package app.share2

class NullableBooleanCallback(
    private val callback: ((Boolean) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(successful: Boolean) {
        callback?.invoke(successful)
    }
}
