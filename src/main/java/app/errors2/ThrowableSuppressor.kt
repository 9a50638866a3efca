/*
 * Finds Throwable's addSuppressed method by reflection once, caches it in a holder object, and
 * invokes it to attach an exception to a cause; when the lookup finds nothing, the call does
 * nothing.
 */
package app.errors2

import java.lang.reflect.Method

open class ThrowableSuppressor {

    open fun addSuppressedReflective(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethodHolder {

        @JvmField
        val addSuppressedMethod: Method? = run {
            val throwableMethods = Throwable::class.java.methods
            var addSuppressed: Method? = null
            var getSuppressed: Method? = null

            for (method in throwableMethods) {
                // Matches only the overload taking exactly one Throwable.
                if (method.name == "addSuppressed" && method.parameterTypes.size == 1 && method.parameterTypes[0] == Throwable::class.java) {
                    addSuppressed = method
                } else if (method.name == "getSuppressed") {
                    getSuppressed = method
                }
                // getSuppressed is only tracked so the scan can stop early once both methods are
                // found.
                if (addSuppressed != null && getSuppressed != null) break
            }

            addSuppressed
        }

    }
}
