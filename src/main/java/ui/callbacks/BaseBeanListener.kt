/*
 * Callback that receives a bean of type T with its index.
 */
package ui.callbacks

interface BaseBeanListener<T> {

    fun onBeanAction(index: Int, bean: T)

}
