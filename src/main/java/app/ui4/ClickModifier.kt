/*
 * Adds a clickable modifier with no ripple or other indication; the interaction source is
 * remembered across recompositions, and the callback wrapper is rebuilt only when onClick changes.
 */
package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.clickable(onClick: () -> Unit) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val clickCallback = remember(onClick) { ClickCallbackLambda(onClick) }
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = clickCallback
    )
}
