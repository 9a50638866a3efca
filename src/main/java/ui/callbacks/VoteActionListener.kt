/*
 * Callback with separate hooks for adding, removing by index, and clearing.
 */
package ui.callbacks

interface VoteActionListener {

    fun onAdd()

    fun onRemove(index: Int)

    fun onClear()

}
