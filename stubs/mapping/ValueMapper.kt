// Stand-in for a library's typed one-argument function interface (app/callbacks/AppCallbacks).
package mapping

interface ValueMapper<A, B> {
    fun apply(input: A): B
}
