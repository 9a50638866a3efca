// Stand-in for Google datatransport's SQLiteEventStore (its database-function interface and metadata
// pair), as app/callbacks/CallbackHandler names it. Only the members it calls.
package storage

class SQLiteEventStore {
    interface Function {
        fun apply(input: Any?): Any?
    }

    data class KeyValue(val key: String?, val value: String?)
}
