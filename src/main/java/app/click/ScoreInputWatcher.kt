package app.click

import android.text.Editable
import android.text.TextWatcher
import app.ui4.copyToClipboard
import com.cyrerio.uni.R

/**
 * Watches score input in a RecommendDialog and switches the enabled state of its clearIcon and
 * avatarImage.
 */
class ScoreInputWatcher(private val context: RecommendDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isEmpty()) {
            context.binding.clearIcon.isEnabled = false
            context.binding.avatarImage.isEnabled = true
        } else {
            // Text that does not parse as a number leaves value at 0 and passes the range message
            // to copyToClipboard.
            var value = 0
            try {
                // Decimals are truncated toward zero: "20.7" gives 20, which enables clearIcon and
                // disables avatarImage, while "0.5" gives 0, which disables clearIcon.
                value = s.toString().toDouble().toInt()
            } catch (e: Exception) {
                copyToClipboard(context.getString(R.string.please_enter_a_number_from_0_20))
            }
            context.binding.clearIcon.isEnabled = value > 0
            context.binding.avatarImage.isEnabled = value < 20
        }
    }
}
