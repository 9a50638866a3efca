/*
 * Forwards a Boolean result to an optional callback; when that callback is null, invoke does
 * nothing.
 */
package app.share2

class NullableBooleanListener(
    private val callback: ((Boolean) -> Unit)?
) : Function1<Boolean, Unit> {

    override fun invoke(successful: Boolean) {
        callback?.invoke(successful)
    }
}
