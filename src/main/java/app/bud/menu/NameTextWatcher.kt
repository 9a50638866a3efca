/*
 * Keeps the create dialog's controls in step with the name field: after every edit it updates the
 * length label, shows the clear icon only for non-empty text and enables the action button only
 * then.
 */
package app.bud.menu

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class NameTextWatcher(
    private val owner: CreateServerDialog
) : TextWatcher {
    override fun afterTextChanged(sti: Editable?) {
        val length = sti?.length ?: 0
        owner.binding.labelView.text = "${sti?.length}/25"
        owner.binding.iconView.visibility = if (length > 0) View.VISIBLE else View.GONE
        owner.binding.actionButton.isEnabled = length > 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
