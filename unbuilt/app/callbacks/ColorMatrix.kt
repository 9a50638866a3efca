/*
 * Adapts RGB color spaces to the D50 white point with the Bradford matrix, using helpers that
 * treat 3x3 matrices as 9-float arrays stored column by column. `adapt` compares white points, and
 * on a mismatch it builds M⁻¹·diag(dst/src)·M through `computeAdaptationMatrix`. That matrix is
 * multiplied onto the space's transform.
 */
package app.callbacks

import kotlin.math.abs

/**
 * Two white points count as equal when they are the same object or both x and y differ by less
 * than 0.001.
 */
fun isSameWhitePoint(a: WhitePoint, b: WhitePoint): Boolean {
    if (a === b) {
        return true
    } else {
        return abs(a.x - b.x) < 0.001f && abs(a.y - b.y) < 0.001f
    }
}

/**
 * Non-RGB spaces and RGB spaces already at D50 come back unchanged; otherwise a new space with id
 * -1 keeps the name, primaries and transfer functions and gets an adapted transform.
 */
fun adapt(colorSpace: ColorSpace): ColorSpace {
    val to = Illuminant.D50
    val adaptation = ChromaticAdaptation.Bradford
    return if (ColorModel.matches(colorSpace.model, ColorModel.RGB)) {
        val rgb = colorSpace as RgbColorSpace
        if (isSameWhitePoint(rgb.whitePoint, to)) {
            return colorSpace
        } else {
            val srcXyz = rgb.whitePoint.toArray()
            val dstXyz = to.toArray()
            val result = RgbColorSpace(
                rgb.name,
                rgb.primariesXy,
                to,
                multiply3x3(
                    computeAdaptationMatrix(adaptation.matrix, srcXyz, dstXyz),
                    rgb.transform
                ),
                rgb.oetf,
                rgb.eotf,
                rgb.minLuminance, rgb.maxLuminance,
                rgb.primaries,
                -1
            )
            return result
        }
    } else {
        colorSpace
    }
}

fun computeAdaptationMatrix(matrix: FloatArray, srcXyz: FloatArray, dstXyz: FloatArray): FloatArray {
    // Both white-point arrays are overwritten in place with their response under `matrix`, so the
    // caller's arrays are changed; a zero source component makes that diagonal entry infinite or
    // NaN.
    multiplyVectorInPlace(matrix, srcXyz)
    multiplyVectorInPlace(matrix, dstXyz)
    val diagonal = floatArrayOf(
        dstXyz[0] / srcXyz[0], dstXyz[1] / srcXyz[1], dstXyz[2] / srcXyz[2]
    )
    return multiply3x3(invert3x3(matrix), multiplyDiagonal(diagonal, matrix))
}

fun invert3x3(m: FloatArray): FloatArray {
    val a: Float = m[0]
    val b: Float = m[1]
    val c: Float = m[2]
    val d: Float = m[3]
    val e: Float = m[4]
    val f: Float = m[5]
    val g: Float = m[6]
    val h: Float = m[7]
    val i: Float = m[8]
    // Cofactor expansion; the determinant is not checked, so a singular matrix yields Infinity or
    // NaN entries.
    val ei_minus_fh = e * i - f * h
    val cf_minus_bi = -b * i + c * h
    val bf_minus_ce = b * f - c * e
    val det = g * bf_minus_ce + (d * cf_minus_bi + a * ei_minus_fh)

    val m2 = FloatArray(m.size)
    m2[0] = ei_minus_fh / det
    m2[1] = cf_minus_bi / det
    m2[2] = bf_minus_ce / det
    m2[3] = (-d * i + f * g) / det
    m2[4] = (a * i - c * g) / det
    m2[5] = (-a * f + c * d) / det
    m2[6] = (d * h - e * g) / det
    m2[7] = (-a * h + b * g) / det
    m2[8] = (a * e - b * d) / det

    return m2
}

// Matrices are 3x3, stored column by column
fun multiply3x3(lhs: FloatArray, rhs: FloatArray): FloatArray {
    val m = FloatArray(9)
    for (i in 0..2) {
        val y: Int = i * 3
        for (r in 0..2) {
            // Entry (row r, column i) sits at i*3+r, so this sums lhs(r,k)·rhs(k,i) over k = 0..2.
            m[y + r] = lhs[r + 6] * rhs[y + 2] + (lhs[r + 3] * rhs[y + 1] + lhs[r] * rhs[y])
        }
    }
    return m
}

fun multiplyDiagonal(lhs: FloatArray, rhs: FloatArray): FloatArray {
    val m = FloatArray(9)
    for (i in 0..m.size.minus(1)) {
        // In column-major order i % 3 is the row, so row r of rhs is scaled by lhs[r]; this equals
        // diag(lhs)·rhs.
        m[i] = lhs[i % 3] * rhs[i]
    }
    return m
}


fun multiplyVectorInPlace(lhs: FloatArray, rhs: FloatArray) {
    // x, y and z are copied first because the loop overwrites rhs while it still needs the
    // original values.
    val x: Float = rhs[0]
    val y: Float = rhs[1]
    val z: Float = rhs[2]
    for (i in 0..2) {
        rhs[i] = lhs[i + 6] * z + (lhs[i + 3] * y + lhs[i] * x)
    }
}

fun transformX(lhs: FloatArray, x: Float, y: Float, z: Float): Float {
    // The three transform functions each return one component of lhs·(x, y, z) without allocating
    // an array.
    return lhs[0] * x + lhs[3] * y + lhs[6] * z
}

fun transformY(lhs: FloatArray, x: Float, y: Float, z: Float): Float {
    return lhs[1] * x + lhs[4] * y + lhs[7] * z
}

fun transformZ(lhs: FloatArray, x: Float, y: Float, z: Float): Float {
    return lhs[2] * x + lhs[5] * y + lhs[8] * z
}
