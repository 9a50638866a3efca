/*
 * Callable on a LayoutNode: when its I() returns true, it calls U(false); otherwise it does
 * nothing.
 */
package app.measure

import androidx.compose.ui.node.LayoutNode

object ClearRemeasureAction : Function1<LayoutNode, Unit> {
    override fun invoke(layoutNode: LayoutNode) {
        if (layoutNode.I()) {
            layoutNode.U(false)
        }
    }
}
