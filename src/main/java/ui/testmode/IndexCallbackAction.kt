/*
 * Holds an index and passes it to the callback when invoked.
 */
package ui.testmode

class IndexCallbackAction(
    val index: Int,
    val onIndexChanged: (index: Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onIndexChanged(index)
    }
}
