package app.ui3

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.more.LanguageChangeActivity
import java.util.Locale

/**
 * Dispatches on kind, so target must match it: 0 needs a Chip, any other value a
 * LanguageChangeActivity, or the cast throws.
 */
class CheckedChangeHandler(
    val target: KeyEvent.Callback,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> (target as Chip).k
                ?.onCheckedChanged(buttonView, isChecked)
            else -> (target as LanguageChangeActivity).run {
                // Only the checked transition stores the choice and applies Brazilian Portuguese;
                // unchecking does nothing.
                if (isChecked) {
                    MMKV.e().putString("user_cur_lang", "br")
                    switchLanguage(Locale("pt", "BR"))
                }
            }
        }
    }
}
