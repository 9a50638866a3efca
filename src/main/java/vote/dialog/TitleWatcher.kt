/*
 * Keeps the title's character counter, its visibility and the confirm button in step with each
 * title edit.
 */
package vote.dialog

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible

internal class TitleWatcher(private val dialog: VoteEditDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        dialog.binding.tvNameCount.text = "${s?.length ?: 0}/30"

        dialog.binding.clNameCount.isVisible = !s.isNullOrEmpty()

        // Re-validates after every change, since the title is one of the confirm conditions.
        dialog.refreshConfirmEnabled()
    }
}
