// Stand-in for Compose ui-graphics colour-space internals: a transfer curve, and the parameters of an
// ICC parametric curve (Compose's TransferParameters, named a..e here: (b*x + c)^a from e up, x*d below).
package colorspace

fun interface TransferFunction {
    fun transfer(x: Double): Double
}

class TransferParameters(val a: Double, val b: Double, val c: Double, val d: Double, val e: Double)
