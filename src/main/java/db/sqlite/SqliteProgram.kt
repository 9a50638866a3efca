/*
 * Binding target for 1-based SQL parameters; bindDouble alone takes the value before the index.
 */
package db.sqlite

import java.io.Closeable

interface SqliteProgram : Closeable {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(value: Double, index: Int)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
}
