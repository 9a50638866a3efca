/*
 * Two extensions that forward invalidation from a policy to nodes found through NodeLookup.
 */
package app.measure

// 按类型 2 查找对应节点并使其失效
fun IntrinsicMeasurePolicy.invalidateMeasure() {
    NodeLookup.requireOfKind(this, 2).invalidate()
}

fun IntrinsicMeasurePolicy.invalidateLayout() {
    NodeLookup.requireOwner(this).invalidateLayout()
}
