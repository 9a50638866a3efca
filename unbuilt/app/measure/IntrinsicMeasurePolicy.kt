/*
 * Supplies four intrinsic-size queries as default methods that all route through the single
 * abstract measure. Each one wraps the measurable in an IntrinsicRequest tagged min or max and
 * width or height. It then builds a Long constraints value from the given size and returns one
 * dimension of the result. Implementers write only measure, and the min and max variants differ
 * only in the tag passed.
 */
package app.measure

interface IntrinsicMeasurePolicy : MeasurePolicyBase{
    // 测算方法：以 height 作为最大高度调用 measure，取结果宽度
    fun t1.q.minIntrinsicWidth(measurable: t1.p_2, height: Int): Int {
        val intrinsicMeasurable = IntrinsicRequest(measurable, IntrinsicMinMax.Min, IntrinsicDimension.Width)
        val constraints = o2.c_2.b(0, height, 7)
        return measure(t1.t_2(this, layoutDirection), intrinsicMeasurable, constraints).width
    }

    // 测算方法：以 height 作为最大高度调用 measure，取结果宽度
    fun t1.q.maxIntrinsicWidth(measurable: t1.p_2, height: Int): Int {
        val intrinsicMeasurable = IntrinsicRequest(measurable, IntrinsicMinMax.Max, IntrinsicDimension.Width)
        val constraints = o2.c_2.b(0, height, 7)
        return measure(t1.t_2(this, layoutDirection), intrinsicMeasurable, constraints).width
    }

    // 测算方法：以 width 作为最大宽度调用 measure，取结果高度
    fun t1.q.minIntrinsicHeight(measurable: t1.p_2, width: Int): Int {
        val intrinsicMeasurable = IntrinsicRequest(measurable, IntrinsicMinMax.Min, IntrinsicDimension.Height)
        // Height queries pass width, 0 and 13, where width queries pass 0, height and 7; each
        // argument order must stay paired with the dimension read afterwards.
        val constraints = o2.c_2.b(width, 0, 13)
        return measure(t1.t_2(this, layoutDirection), intrinsicMeasurable, constraints).height
    }

    // 测算方法：以 width 作为最大宽度调用 measure，取结果高度
    fun t1.q.maxIntrinsicHeight(measurable: t1.p_2, width: Int): Int {
        val intrinsicMeasurable = IntrinsicRequest(measurable, IntrinsicMinMax.Max, IntrinsicDimension.Height)
        val constraints = o2.c_2.b(width, 0, 13)
        return measure(t1.t_2(this, layoutDirection), intrinsicMeasurable, constraints).height
    }

    // 测算方法
    fun measure(measureScope: t1.m0_2, measurable: t1.j0_2, constraints: Long) :t1.l0_2
}
