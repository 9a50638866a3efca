/*
 * Another singleton function object that returns false on every call.
 */
package app.predicates

object AlwaysFalseSupplierAlt : () -> Boolean {
    override fun invoke(): Boolean = false
}
