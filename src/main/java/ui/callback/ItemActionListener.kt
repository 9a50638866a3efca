package ui.callback

interface ItemActionListener<T> {
    /**
     * item may be null; position is the adapter position.
     */
    fun onItemAction(position : Int , item : T?)
}
