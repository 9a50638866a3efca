package app.ui4

import androidx.compose.ui.Modifier

/**
 * The ripple-free click modifier (ClickModifier.kt) in the static form some screens call it in:
 * ClickModifier.clickable(modifier = ..., onClick = { ... }).
 */
object ClickModifier {
    fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick)
}
