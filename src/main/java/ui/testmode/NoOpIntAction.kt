/*
 * Accepts an index and ignores it, serving as a default callback.
 */
package ui.testmode

object NoOpIntAction : (Int) -> Unit {
    override fun invoke(index: Int) {}
}
