/*
 * Wraps a no-argument callback as a Kotlin Lambda that forwards invoke to it.
 */
package app.ui4

import kotlin.jvm.internal.Lambda

class ClickCallbackLambda(val onClick: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
