/*
 * Jumps the pager and tab strip to the index carried by an untyped value, ignoring indexes outside
 * the tab list.
 */
package com.cyrerio.uni.business.feature

import app.ui.binding.ToolbarAdListBinding

internal class InventoryScrollLambda(
    private val activity: InventoryActivity
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A value that is not a Number makes this cast throw.
        val toInt = (value as Number).toInt()
        if (toInt >= 0 && toInt < activity.getTabList().size) {
            (activity.binding as ToolbarAdListBinding).pager.setCurrentItem(toInt, false)
            (activity.binding as ToolbarAdListBinding).list.scrollToPosition(toInt)
        }
    }
}
