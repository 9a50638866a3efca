// Stand-in for Compose ui-graphics colour-space internals: a transfer curve.
package colorspace

fun interface TransferFunction {
    fun transfer(x: Double): Double
}
