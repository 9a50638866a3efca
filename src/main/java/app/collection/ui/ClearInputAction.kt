/*
 * Resets a Compose text-field state to an empty value whenever it is invoked as a no-argument
 * callback.
 */
package app.collection.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ClearInputAction(
    private val mutableInput: MutableState<TextFieldValue>
) : Function0<Unit?> {
    override fun invoke() {
        mutableInput.value = TextFieldValue("")
    }
}
