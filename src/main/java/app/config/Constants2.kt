/*
 * Holds one compile-time integer constant, DEFAULT_VALUE, whose value is zero.
 */
package app.config

object Constants2 {

    const val DEFAULT_VALUE = 0
}
