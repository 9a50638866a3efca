package app.bud.menu

import app.dialog.OperateButton

/**
 * Orders the bud menu's buttons by their action, in the order OperateType declares them, so the
 * menu shows the same order whatever order the buttons were added in.
 */
class OperateButtonComparator : Comparator<OperateButton> {
    override fun compare(a: OperateButton, b: OperateButton) = a.operateType.ordinal.compareTo(b.operateType.ordinal)
}
