/*
 * Wraps a new Canvas that draws onto the bitmap SceneSource derives from an image source.
 */
package app.ui2

import android.graphics.Canvas

object CanvasFactory {
	@JvmStatic
	fun createCanvasFor(imageSource: ImageSource): CanvasWrapper {
		val canvasWrapper = CanvasWrapper()
		val canvas = Canvas(SceneSource.asBitmap(imageSource))
		canvasWrapper.canvas = canvas
		return canvasWrapper
	}
}
