/*
 * Orders OperateButton items by their operateType.order, ascending; any other element type throws
 * ClassCastException.
 */
package app.bud.menu

import app.dialog.OperateButton

class ItemOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as OperateButton).operateType.order, (o2 as OperateButton).operateType.order)
    }
}
