/*
 * Pairs a SQL string with optional positional arguments and binds each one by its runtime type,
 * mapping Kotlin values onto the five bind calls of SqliteProgram.
 */
package db.sqlite

class SimpleSqliteQuery(
    private val query: String,
    private val bindArgs: Array<Any?>?
) : SqliteQuery {

    constructor(query: String) : this(
        query = query,
        bindArgs = null
    )

    override val sql: String
        get() = query

    override fun bindTo(statement: SqliteProgram) {
        // Argument i binds to parameter i + 1, since the parameters are 1-based; a null array
        // binds nothing.
        bindArgs?.forEachIndexed { index, value ->
            when (value) {
                null -> statement.bindNull(index + 1)
                is ByteArray -> statement.bindBlob(index + 1, value)
                is Float -> statement.bindDouble(value.toDouble(), index + 1)
                is Double -> statement.bindDouble(value, index + 1)
                is Long -> statement.bindLong(index + 1, value)
                is Int -> statement.bindLong(index + 1, value.toLong())
                is Short -> statement.bindLong(index + 1, value.toLong())
                is Byte -> statement.bindLong(index + 1, value.toLong())
                is String -> statement.bindString(index + 1, value)
                is Boolean -> statement.bindLong(index + 1, if (value) 1L else 0L)
                else -> {
                    // Any other type, such as a Char or a List, stops binding with this exception;
                    // earlier arguments stay bound.
                    throw IllegalArgumentException("Cannot bind $value at index ${index + 1} " +
                            "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                }
            }
        }
    }
}
