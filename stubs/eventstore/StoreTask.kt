// Stand-in for a Google datatransport event-store task: one unit of work on the store.
package eventstore

fun interface StoreTask {
    fun perform(): Any?
}
