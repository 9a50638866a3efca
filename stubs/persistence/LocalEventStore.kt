// Stand-in for Google datatransport's SQLiteEventStore (its clock and its database-function interface),
// as the merged callback classes of app/callbacks name it. Only the members they call.
package persistence

open class LocalEventStore(val clock: Clock = Clock { System.currentTimeMillis() }) {
    fun interface Clock {
        fun now(): Long
    }

    interface Function {
        fun apply(input: Any?): Any?
    }
}
