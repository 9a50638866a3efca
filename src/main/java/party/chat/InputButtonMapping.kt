package party.chat

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Maps the input's state onto its send button: the button shows selected while there is text. */
class InputButtonMapping(private val button: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        button.isSelected = !s.isNullOrEmpty()
    }
}
