/*
 * Dismisses the given CollectBoardMenuFragment when invoked, where a no-argument callback is
 * expected.
 */
package app.collection.ui

class DismissBoardAction(
    private val fragment: CollectBoardMenuFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
