// Stand-in for Google datatransport's SQLiteEventStore: its function interface and tryWithCursor,
// as app/callbacks/AppCallbacks names them.
package storage

import android.database.Cursor

object EventStore {
    interface Operation<A, B> {
        fun apply(input: A): B
    }

    @JvmStatic
    fun <T> withCursor(cursor: Cursor, operation: Operation<Cursor, T>): T =
        cursor.use { operation.apply(it) }
}
