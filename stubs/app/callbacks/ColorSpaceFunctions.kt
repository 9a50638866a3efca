// Stand-in for Compose ui-graphics colour-space internals (DoubleFunction and the Rgb colour space's
// oetf/eotf and range), which the merged callback classes of app/callbacks name under these names;
// the library keeps them internal. Only the members those classes call.
package app.callbacks

fun interface DoubleTransform {
    fun transform(x: Double): Double
}

fun interface DoubleFunction {
    fun evaluate(x: Double): Double
}

class RgbColorSpace(
    val oetf: DoubleTransform,
    val eotf: DoubleTransform,
    val min: Double,
    val max: Double,
)
