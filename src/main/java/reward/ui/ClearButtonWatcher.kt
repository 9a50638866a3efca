/*
 * Shows the account clear icon only while the account field holds non-blank text, checking again
 * after every edit.
 */
package reward.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.cyrerio.uni.business.reward.widget.AccountEditView

class ClearButtonWatcher(val accountView: AccountEditView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        accountView.binding.rewardAddAccountClearIv.run {
            // Reads the field itself rather than s, so whitespace-only input such as "  " counts
            // as blank. GONE also frees the icon's layout space.
            visibility = if (accountView.binding.rewardAddAccountEt.text.isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
