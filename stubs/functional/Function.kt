// Stand-in for a library's one-argument function interface (AppLovin / merged callback classes of app/callbacks).
package functional

interface Function {
    fun apply(input: Any?): Any?
}
