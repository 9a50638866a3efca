package ui.callbacks

import com.cyrerio.core.platform.BaseBean

/**
 * Receives an item's index and the bean it acts on.
 */
interface BaseBeanListener<T> {

    fun onBeanAction(index: Int, bean: BaseBean)

}
