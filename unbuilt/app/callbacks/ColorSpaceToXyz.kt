/*
 * Conversion that uses one space as both source and destination; `convert` packs r, g, b and alpha
 * into that space unchanged.
 */
package app.callbacks

import app.ui2.ColorFactory

class ColorSpaceToXyz(colorSpace: ColorSpace) : ColorSpaceConversion(colorSpace, colorSpace, 1) {
    override fun convert(r: Float, g: Float, b: Float, alpha: Float): Long {
        return ColorFactory.pack(r, g, b, alpha, colorSpace)
    }
}
