package ui.callback

interface ItemActionListener<T> {
    /**
     * position is the adapter position of item.
     */
    fun onItemAction(position : Int , item : T)
}
