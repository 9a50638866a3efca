/*
 * Exposes one compile-time integer default, zero, through the companion.
 */
package core.constants

interface Defaults {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
