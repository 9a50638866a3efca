/*
 * A compiled statement that binds parameters and then runs as an insert or an update/delete.
 */
package db.sqlite

interface SqliteStatement : SqliteProgram {
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}
