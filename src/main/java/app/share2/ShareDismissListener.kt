/*
 * Passes the share result to the fragment's resultCallback, if one is set, and then dismisses the
 * fragment, allowing state loss.
 */
package app.share2

class ShareDismissListener(
    private val fragment: WorldShareFragment
) : Function1<Boolean, Unit> {

    override fun invoke(successful: Boolean) {
        fragment.resultCallback?.invoke(
            successful
        )
        fragment.dismissAllowingStateLoss()
    }
}
