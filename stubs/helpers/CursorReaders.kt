// Stand-in for Google datatransport's cursor readers of SQLiteEventStore (merged into one class by kind):
// reads every row of the cursor, each as the list of its column values.
package helpers

import android.database.Cursor
import storage.EventStore

class CursorReaders(val kind: Int) : EventStore.Operation<Cursor, Any?> {
    override fun apply(input: Cursor): Any? {
        val rows = ArrayList<List<String?>>()
        while (input.moveToNext()) {
            rows += (0 until input.columnCount).map { input.getString(it) }
        }
        return rows
    }
}
