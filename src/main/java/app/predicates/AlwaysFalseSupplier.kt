/*
 * Supplies a constant false each time it is invoked, as a function object.
 */
package app.predicates

object AlwaysFalseSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
