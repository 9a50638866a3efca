// Stand-in for a library's one-argument function interface (merged callback classes of app/callbacks).
package mapping

interface Mapper {
    fun apply(input: Any?): Any?
}
