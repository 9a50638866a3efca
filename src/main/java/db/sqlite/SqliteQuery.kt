/*
 * Pairs SQL text with a bindTo step that fills a program's parameters.
 */
package db.sqlite

interface SqliteQuery {
    val sql: String
    fun bindTo(statement: SqliteProgram)
}
