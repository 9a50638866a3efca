/*
 * Callable that clears a text field state to empty text.
 */
package album.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class TextStateReset(private val state: MutableState<TextFieldValue>) : () -> Unit {
    override fun invoke() {
        // Replacing the whole TextFieldValue also resets its selection and composition.
        state.value = TextFieldValue("")
    }
}
