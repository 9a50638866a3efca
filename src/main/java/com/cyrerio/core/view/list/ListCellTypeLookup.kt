package com.cyrerio.core.view.list

class ListCellTypeLookup(
    val items: MutableList<Any?>,
) : (Int) -> Any? {
    /**
     * Throws if index is outside items.
     */
    override fun invoke(index: Int): Any? {
        // Reads the item at the index; no content type is reported.
        items[index]
        return null
    }
}
