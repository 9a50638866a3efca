/*
 * Single no-argument hook called once some piece of work has finished.
 */
package app.timeline.ui

interface Callback {
    fun onComplete()
}
