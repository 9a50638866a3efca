/*
 * Adds and removes Consumer listeners given trim-memory levels as Int.
 */
package app.callbacks2

import pool.Consumer

interface TrimMemoryObserver {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)
    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
