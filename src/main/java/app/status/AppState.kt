/*
 * A process-wide mutable flag that starts false and that any code may set.
 */
package app.status

object AppState {
    var foreground = false
}
