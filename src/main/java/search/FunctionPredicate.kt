/*
 * Adapts a Kotlin Boolean function to java.util.function.Predicate, delegating test to it.
 */
package search

import java.util.function.Predicate

class FunctionPredicate(
    private val function: Function1<Any?, Boolean>
) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function(t)
    }
}
