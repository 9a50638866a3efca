/*
 * Scales a fractional value between two unit specs by the integer ratio between their units.
 */
package app.timing

object TimeConverter {
    fun convert(value: Double, sourceUnit: TimeUnitSpec, targetUnit: TimeUnitSpec): Double {
        val ratio = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)
        // A zero ratio means the target unit is coarser, so the value is divided by the reverse
        // ratio instead.
        return if (ratio > 0) {
            value * ratio
        } else {
            value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit)
        }
    }
}
