package app.ui3

import android.view.KeyEvent
import android.widget.CompoundButton
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.more.LanguageChangeActivity
import java.util.Locale

/**
 * Dispatches on kind: any value but 0 needs a LanguageChangeActivity as target, or the cast throws.
 */
class CheckedChangeHandler(
    val target: KeyEvent.Callback,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            // Kind 0 was material's Chip forwarding to its own private checked listener (R8 merged
            // it here); Chip calls that listener itself, and the app never passes kind 0.
            0 -> Unit
            else -> (target as LanguageChangeActivity).run {
                // Only the checked transition stores the choice and applies Brazilian Portuguese;
                // unchecking does nothing.
                if (isChecked) {
                    MMKV.defaultMMKV().putString("user_cur_lang", "br")
                    switchLanguage(Locale("pt", "BR"))
                }
            }
        }
    }
}
