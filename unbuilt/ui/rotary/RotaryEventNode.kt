/*
 * Modifier node that forwards rotary events to two optional lambdas, one for pre-scroll and one
 * for scroll. When a lambda is absent it returns false.
 */
package ui.rotary

import androidx.compose.ui.Modifier

internal class RotaryEventNode(
    onScrollEvent: ((RotaryScrollEvent) -> Boolean)?,
    onPreScrollEvent: ((RotaryScrollEvent) -> Boolean)?
) : Modifier.Node(), RotaryEventListener {
    /**
     * Held as vars and set from the constructor in init; either may stay null.
     */
    private var onScrollEvent: ((RotaryScrollEvent) -> Boolean)? = null
    private var onPreScrollEvent : ((RotaryScrollEvent) -> Boolean)? = null

    init {
        this.onScrollEvent = onScrollEvent
        this.onPreScrollEvent = onPreScrollEvent
    }

    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        // With no pre-scroll lambda the result is false.
        return onPreScrollEvent?.invoke(event) ?: false
    }

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onScrollEvent?.invoke(event) ?: false
    }
}
