// Stand-in for a library's predicate interface (merged callback classes of app/callbacks).
package streams

interface Predicate {
    fun test(item: Any?): Boolean
}
