/*
 * Declares the database operations: compiling statements, running SQL with or without arguments,
 * and querying by raw string or by SqliteQuery with an optional cancellation signal. It also
 * covers manual transaction control and flags for open, in-transaction and write-ahead-logging
 * state.
 */
package db.sqlite

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal

import java.io.Closeable

interface SqliteDatabase : Closeable {
    fun compileStatement(sql: String): SqliteStatement
    @Throws(SQLException::class)
    fun execSQL(sql: String)
    @Throws(SQLException::class)
    fun execSQL(sql: String, bindArgs: Array<Any?>)
    fun rawQuery(query: String): Cursor
    fun rawQuery(supportQuery: SqliteQuery): Cursor
    fun rawQuery(supportQuery: SqliteQuery, cancellationSignal: CancellationSignal?): Cursor
    val isOpen: Boolean
    fun beginTransaction()
    fun beginTransactionNonExclusive()
    fun setTransactionSuccessful()
    fun endTransaction()
    val inTransaction: Boolean
    val isWriteAheadLoggingEnabled: Boolean
}
