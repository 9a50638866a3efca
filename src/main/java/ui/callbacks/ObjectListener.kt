/*
 * Single-method generic callback receiving an item and its index.
 */
package ui.callbacks

fun interface ObjectListener<T> {

    fun onObjectAction(index: Int, item: T)

}
