// Stand-in for Google datatransport's SynchronizationGuard: the work run under its lock.
package sync

class Guard {
    fun interface Action {
        fun execute(): Any?
    }
}
