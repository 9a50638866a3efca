/*
 * Abstract base for color spaces identified by a name, a packed model value and an id from -1 to
 * 63. Subclasses supply `toLinear`, `fromLinear` and the component ranges. `packedXy`, `toZ` and
 * `convertTo` are built on those methods, and equality and hashing use the same three identifying
 * fields.
 */
package app.callbacks

import app.ui2.ColorFactory

abstract class ColorSpace(name: String, model: Long, id: Int) {

    val name: String

    val model: Long

    val id: Int

    init {
        this.name = name
        this.model = model
        this.id = id
        // The fields are assigned before validation, but an empty name or an id outside -1..63
        // still makes construction throw.
        if (name.isEmpty()) {
            throw IllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character")
        }
        if (id < -1 || id > 63) {
            throw IllegalArgumentException("The id must be between -1 and 63")
        }
    }

    open fun isSrgb(): Boolean {
        return false
    }

    // Packs the first two converted components into one long (high bits first, low bits second)
    open fun packedXy(x: Float, y: Float, z: Float): Long {
        val floats = this.fromLinear(floatArrayOf(x, y, z))
        // The mask stops sign extension: for -1f, bits 0xBF800000 would widen to
        // 0xFFFFFFFFBF800000 and overwrite the high word.
        return (floats[0].toBits().toLong() shl 32) or (floats[1].toBits().toLong() and 4294967295L)
    }

    open fun toZ(x: Float, y: Float, z: Float): Float {
        return this.fromLinear(floatArrayOf(x, y, z))[2]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other != null && this::class == other::class) {
            val that = other as ColorSpace
            if (this.id != that.id) {
                return false
            } else {
                return this.name == that.name && ColorModel.matches(this.model, that.model)
            }
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return HashCodes.hashCombine(this.model, this.name.hashCode() * 31, 31) + this.id
    }

    final override fun toString(): String {
        return "${this.name} (id=${this.id}, model=${ColorModel.describe(this.model)})"
    }

    abstract fun toLinear(v: FloatArray): FloatArray

    abstract fun getMinValue(component: Int): Float

    abstract fun getMaxValue(component: Int): Float

    abstract fun fromLinear(v: FloatArray): FloatArray

    // The high 32 bits of the model hold its component count
    open fun convertTo(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace): Long {
        // A model with fewer than three components makes the writes below throw; components past
        // the third stay 0.
        val array = FloatArray(model.shr(32).toInt())
        array[0] = x
        array[1] = y
        array[2] = z
        val rgb = this.toLinear(array)
        return ColorFactory.pack(rgb[0], rgb[1], rgb[2], alpha, colorSpace)
    }
}
