/*
 * True when an item is in the adapter's selected items; non-BudListItem input makes the cast
 * throw.
 */
package search

import app.home.BudListItem

class ItemFilter(private val fragment: SearchFragment2) :
    Function1<Any?, Boolean> {

    override fun invoke(item: Any?): Boolean {
        val selectedItems = fragment.adapter.selectedItems
        return selectedItems.contains(item as BudListItem)
    }

}
