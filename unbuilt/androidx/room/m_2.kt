/*
 * Runs one refresh pass for an InvalidationTracker. Under the database close lock, it reads the
 * ids of log rows flagged invalidated and runs the cleanup statement, both in one transaction.
 * After the lock is released, it passes the ids to every observer wrapper while holding the
 * observer map's monitor.
 */
package androidx.room

import android.database.sqlite.SQLiteException
import android.util.Log
import sqlite.SqlQuery

class m_2(@JvmField val b: InvalidationTracker) : Runnable {

    override fun run() {
        val lock = b.database.closeLock
        var invalidatedTableIds: Set<Int>? = null
        lock.lock()
        try {
            // compareAndSet consumes the pending request, so a pass runs only if a refresh was
            // requested since the last one.
            if (b.ensureInitialization() && b.pendingRefresh.compareAndSet(true, false)) {
                if (b.database.inTransaction()) {
                    // Returning inside try still runs the finally block, so the close lock is
                    // released on every early exit.
                    return
                }
                val db = b.database.openHelper.writableDatabase
                db.beginTransaction()
                try {
                    invalidatedTableIds = a()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } else {
                return
            }
        } catch (e: IllegalStateException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
        } catch (e: SQLiteException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
        } finally {
            lock.unlock()
        }
        // This stays null after a caught exception or an early return, so nobody is notified.
        if (!invalidatedTableIds.isNullOrEmpty()) {
            synchronized(b.observerMap) {
                for (entry in b.observerMap) {
                    entry.value.notifyByTableInvalidStatus(invalidatedTableIds)
                }
            }
        }
    }

    /**
     * Deduplicates column 0 of the flagged rows, so rows 3, 3, 5 yield {3, 5}. It skips the
     * cleanup write when nothing is found, and it is called inside run's transaction.
     */
    fun a(): Set<Int> {
        val invalidatedTableIds = mutableListOf<Int>()
        b.database.query(
            SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
        ).use { cursor -> // close after use
            while (cursor.moveToNext()) {
                val tableId = cursor.getInt(0)
                invalidatedTableIds.add(tableId)
            }
        }
        val result = invalidatedTableIds.toSet()
        if (result.isNotEmpty()) {
            checkNotNull(b.cleanupStatement)
            val statement = b.cleanupStatement
            requireNotNull(statement)
            statement.executeUpdateDelete()
        }
        return result
    }
}
